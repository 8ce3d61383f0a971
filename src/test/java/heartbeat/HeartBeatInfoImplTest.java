/*
 * Checks that the heartbeat header lists each heartbeat resolved from the component runtime as
 * "name/version", separated by spaces. Heartbeats registered in the shared HeartBeatStorage come
 * after them.
 */
package heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatInfoImplTest {

    @Test
    public void headerListsResolvedHeartBeatsThenStoredOnes() {
        Context context = RuntimeEnvironment.getApplication();
        // Runnable::run runs component work on the calling thread, and no registrars are given
        // beyond the listed components.
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(context, Context.class),
                HeartBeatRegistrar.createComponent("a", "1"),
                HeartBeatRegistrar.createFromContext("b", appContext -> appContext == context ? "2" : "?"),
                HeartBeatInfoImpl.component());
        HeartBeatInfo info = runtime.get(HeartBeatInfo.class);

        // The runtime's set of heartbeats has no order.
        String header = info.getHeartBeatHeader();
        assertTrue(header, Arrays.asList("a/1 b/2", "b/2 a/1").contains(header));

        HeartBeatStorage.getInstance().register(HeartBeat.create("c", "3"));
        // A registered heartbeat is appended after the resolved ones, keeping their order.
        assertEquals(header + " c/3", info.getHeartBeatHeader());
    }
}
