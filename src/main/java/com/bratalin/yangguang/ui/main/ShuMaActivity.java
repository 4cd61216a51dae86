/*
 * Lets the user type a barcode by hand instead of scanning it. The cancel button closes the screen
 * without a result. The confirm button sends the typed text back to the calling activity as extra
 * "result" with result code 200, but only when the field is not empty.
 */
package com.bratalin.yangguang.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.bratalin.yangguang.R;

public class ShuMaActivity extends AppCompatActivity implements View.OnClickListener {





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title window feature has to be requested before setContentView; Android throws if
        // it is requested after the content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_shu_ma);
        mEditText = (EditText) findViewById(R.id.edittext);
        // Taps on the text field go to onClick(View) below, which turns the cursor on.
        mEditText.setOnClickListener(this);
    }
    EditText mEditText;
    public void click(View view){
        switch (view.getId()){
            case R.id.textview_saoma:
                finish();
                break;
            case R.id.textview_sure:

                // Empty input shows a toast and keeps the screen open, so the caller never gets a
                // blank code.
                if(TextUtils.isEmpty(mEditText.getText().toString())){
                    Toast.makeText(this, "请输入条码", Toast.LENGTH_SHORT).show();
                }else{
                    // The result goes to whichever activity started this one for a result, and the
                    // component class set here does not change that.
                    Intent intent = new Intent(this, ScanActivity2.class);
                    intent.putExtra("result",mEditText.getText().toString());
                    // The code is 200, not RESULT_OK, so the caller has to test for 200 before it
                    // reads "result".
                    setResult(200,intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.edittext:
                // Nothing in this class turns the cursor off again after this.
                mEditText.setCursorVisible(true);
                break;
        }
    }
}
