/*
 * Subclasses the support FileProvider without adding or changing any behaviour.
 */
package com.melsafen.d2mobile.view;

import android.support.v4.content.FileProvider;

public class GenericProviderD2Mobile extends FileProvider {
}
