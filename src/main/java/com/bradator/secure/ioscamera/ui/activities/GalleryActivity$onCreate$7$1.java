/*
 * Anonymous TypeToken subclass that captures ArrayList<String> as a runtime Type through its
 * generic superclass. type is read once per instance and passed to the parser when the favourites
 * are loaded in onCreate.
 */
package com.bradator.secure.ioscamera.ui.activities;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The type of the stored favourites list (a JSON array of paths), read before one is removed.
 */
public final class GalleryActivity$onCreate$7$1 extends TypeToken<ArrayList<String>> {
    public final Type type = getType();
}
