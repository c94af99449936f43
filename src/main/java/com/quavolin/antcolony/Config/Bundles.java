/*
 * Loads two I18NBundle objects from the internal texts files; createBundles must run before
 * upgrades or privacyPolicy is read, because both are null until then.
 */
package com.quavolin.antcolony.Config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.I18NBundle;

public class Bundles {

    public static I18NBundle upgrades,
            privacyPolicy;

    public static void createBundles() {
        FileHandle fonts = Gdx.files.internal("texts/Upgrades"),
                privacy = Gdx.files.internal("texts/Privacy");

        upgrades = I18NBundle.createBundle(fonts);
        privacyPolicy = I18NBundle.createBundle(privacy);
    }
}
