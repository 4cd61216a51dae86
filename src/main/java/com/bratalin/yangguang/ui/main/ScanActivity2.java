package com.bratalin.yangguang.ui.main;

import com.bratalin.yangguang.ui.base.BaseActivity;

/**
 * The scanner's type, named by ShuMaActivity's result Intent; SimpleCodeScanActivity is the scanner.
 */
public abstract class ScanActivity2 extends BaseActivity {
}
