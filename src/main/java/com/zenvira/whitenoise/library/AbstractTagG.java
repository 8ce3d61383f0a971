/*
 * Empty abstract class with no members; it cannot be instantiated directly.
 */
package com.zenvira.whitenoise.library;

public abstract class AbstractTagG {
}
