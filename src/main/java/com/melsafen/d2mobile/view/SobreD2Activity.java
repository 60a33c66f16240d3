package com.melsafen.d2mobile.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.melsafen.d2mobile.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SobreD2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sobre_d2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        toolbar.setLogo(R.mipmap.ic_launcher);
        setSupportActionBar(toolbar);
        setVersao();
    }

    private void setVersao() {
        try {
            // The end year comes from the device clock, so the range reads "2016 - <current
            // year>".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
            String ano = sdf.format(new Date());
            TextView copyright = (TextView) findViewById(R.id.sobre_tv_copyright);
            copyright.setText("Copyright (C) 2016 - " + ano + " Exemplo Software");
            // get version
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            TextView tv = (TextView) findViewById(R.id.sobre_tv_versao);
            tv.setText("Versão: " + versionName);
        } catch (Exception ex) {
            // failures here only leave the about texts unset
        }
    }

}
