package com.zenvira.whitenoise.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import com.zenvira.library.utils.ImageUtils;
import com.zenvira.whitenoise.library.database.WhiteNoiseDB;
import com.zenvira.whitenoise.library.database.model.SceneGroup;
import com.zenvira.whitenoise.library.database.model.SoundScene;

import java.io.IOException;
import java.util.List;

public class WhiteNoiseImageRequestHandler extends RequestHandler {

    public static final String TAG = "WhiteNoiseImageRequestHandler";
    public static final String TAG_IMAGE = "image";
    final public static String PARAM_WIDTH = "w";
    final public static String PARAM_HEIGHT = "h";
    final public static String PARAM_VIEW_WIDTH = "vw";
    final public static String PARAM_VIEW_HEIGHT = "vh";
    final public static String PARAM_ROUNDED = "rounded";
    final public static String PARAM_SIZE = "s";
    public static final String PARAM_TYPE = "type";
    public static final String TAG_THUMB = "thumb";

    /**
     * Application context taken in the constructor and passed to every SoundInfoUtils call.
     */
    private Context _context;

    public WhiteNoiseImageRequestHandler(Context context){
        _context = context.getApplicationContext();
    }

    /**
     * Returns 0 for null, empty or unparsable text, so "abc" gives 0 and "120" gives 120. Callers
     * test for values above 0, so a missing, bad or negative value all count as not given.
     */
    private int getIntFromParam(String param){
        int n = 0;
        try {
            if (param != null && param.length() != 0) {
                n = Integer.parseInt(param);
            }
        }catch(Exception ignored){}
        return n;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        //Handles queries of the following form:
        //whitenoise://image/<sound or group Id>?w=100&h=100&vw=200&vh=200
        //whitenoise://thumb/<sound or group Id>?s=100&rounded=1

        if(data.uri == null){
            return false;
        }

        String authority;
        String scheme = data.uri.getScheme();
        // A missing scheme or authority becomes empty, so the comparisons below return false
        // instead of throwing.
        if(scheme == null){ scheme = ""; }

        authority = data.uri.getAuthority();

        if(authority == null){ authority = ""; }
        return scheme.equalsIgnoreCase("whitenoise") && (authority.equalsIgnoreCase(TAG_IMAGE) || authority.equalsIgnoreCase(TAG_THUMB));
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {

        String id = "";
        List<String> segments = request.uri.getPathSegments();
        if(segments.size() > 0){
            id = segments.get(0);
        }

        Bitmap imageBitmap = null;
        boolean rounded = false;

        // Both lookups run on every request, and the branches below check the group before the
        // scene.
        WhiteNoiseDB db = WhiteNoiseDB.sharedInstance();
        SoundScene theSoundScene = db.getScene(id);
        SceneGroup theSceneGroup = db.getGroup(id);

        // An IOException here reports to Picasso that this URI could not be loaded.
        if (theSoundScene == null && theSceneGroup == null) {
            throw new IOException("Failed to resolve URI: Invalid sound or group id.");
        }

        String authority = request.uri.getAuthority();
        // The authority is read again because load does not rely on canHandleRequest having been
        // called first.
        if(authority == null) { authority = ""; }

        if(authority.equalsIgnoreCase(TAG_IMAGE)){

            //Desired size of the image
            String sw = request.uri.getQueryParameter(PARAM_WIDTH);
            String sh = request.uri.getQueryParameter(PARAM_HEIGHT);

            //These are the size of the view that will host the image.
            String vw = request.uri.getQueryParameter(PARAM_VIEW_WIDTH);
            String vh = request.uri.getQueryParameter(PARAM_VIEW_HEIGHT);

            //Convert the params to integers.
            int w = getIntFromParam(sw);
            int h = getIntFromParam(sh);
            int vwi = getIntFromParam(vw);
            int vhi = getIntFromParam(vh);

            // A group request passes both sizes as parsed, zeros included. A scene request picks
            // its helper by which pairs are positive, in this order: both pairs, then w and h,
            // then vw and vh, then none. For example, w=100&h=100&vh=200 with no vw makes vwi 0,
            // so the first test fails and the scene loads at 100x100.
            if(theSceneGroup != null){
                //Handle group image request
                ImageUtils.Size desiredSize = new ImageUtils.Size(w,h);
                ImageUtils.Size viewSize = new ImageUtils.Size(vwi, vhi);
                imageBitmap = SoundInfoUtils.getPictureForGroup(_context, theSceneGroup, desiredSize, viewSize);
            } else if(theSoundScene != null){
                //Handle sound image request
                if(w > 0 && h > 0 && vwi > 0 && vhi > 0){
                    //Load using both the desired size and the view size
                    ImageUtils.Size desiredSize = new ImageUtils.Size(w,h);
                    ImageUtils.Size viewSize = new ImageUtils.Size(vwi, vhi);
                    imageBitmap = SoundInfoUtils.getPictureForScene(_context, theSoundScene, desiredSize, viewSize);
                } else if(w > 0 && h > 0){
                    //Load the size they want
                    imageBitmap = SoundInfoUtils.getPictureForSceneWithSize(_context, theSoundScene, w, h);
                } else if(vwi > 0 && vhi > 0){
                    //Load using the view size.
                    imageBitmap = SoundInfoUtils.getPictureForSceneForViewSize(_context, theSoundScene, vwi, vhi);
                } else {
                    //Just load any image we can get.
                    imageBitmap = SoundInfoUtils.getPictureForScene(_context, theSoundScene);
                }
            }

            // If the chosen helper returns null, the failure surfaces as an IOException that names
            // the URI.
            if(imageBitmap == null){
                throw new IOException("Failed to get image for URI: " + request.uri);
            }
            return new Result(imageBitmap, Picasso.LoadedFrom.DISK);
        }

        if(authority.equalsIgnoreCase(TAG_THUMB)){

            String sthb = request.uri.getQueryParameter(PARAM_SIZE);
            String srounded = request.uri.getQueryParameter(PARAM_ROUNDED);

            int thb = getIntFromParam(sthb);
            // Any positive integer turns rounding on, so rounded=1 rounds, but rounded=true parses
            // to 0 and does not.
            int srd = getIntFromParam(srounded);

            if(srd > 0){
                rounded = true;
            }

            // A group is always given the parsed size and the rounded flag, even when the size is
            // 0. A scene with a size of 0 or less uses the helper that takes neither, so rounded
            // has no effect there.
            if(theSceneGroup != null){
                //Handle group thumbnail request
                imageBitmap = SoundInfoUtils.getThumbnailForGroup(_context, theSceneGroup, thb, rounded);
            } else if (theSoundScene != null){
                //Handle sound thumbnail request
                if(thb > 0){
                    imageBitmap = SoundInfoUtils.getThumbnailForScene(_context, theSoundScene, thb, rounded);
                } else {
                    imageBitmap = SoundInfoUtils.getThumbnailForScene(_context, theSoundScene);
                }
            }

            if(imageBitmap == null){
                throw new IOException("Failed to get thumbnail for URI: " + request.uri);
            }
            return new Result(imageBitmap, Picasso.LoadedFrom.DISK);
        }

        // Reached only when the authority is neither image nor thumb, for example when load is
        // called for a URI that canHandleRequest would refuse.
        throw new IOException("Failed to resolve URI: Unknown authority. Expected image or thumb");
    }
}
