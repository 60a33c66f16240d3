package com.melsafen.d2mobile.view;

/**
 * Print screen for printer model "XR" (Leopardo XR). Its callers pass the same extras as to
 * ImpressaoActivity, and the code holds nothing specific to this model: ImpressaoController draws
 * the same Leopardo layout and checkBth already accepts a paired "Leopardo XR". So it is the
 * generic print screen, layout activity_impressao included.
 */
public class BluetoothPrintActivity extends ImpressaoActivity {
}
