package com.obtatec.gsp.provider;

/**
 * The SDK's FileProvider (authority: the app package + ".fileprovider"), under its own name so
 * that it does not clash with an app's own; getUriForFile is the support library's.
 */
public class FileProvider extends android.support.v4.content.FileProvider {
}
