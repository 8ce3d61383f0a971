/*
 * Abstract holder of one static method whose body does nothing.
 */
package com.zenvira.whitenoise.library;

public abstract class NoOpHelper {

    public static void doNothing(){
    }
}
