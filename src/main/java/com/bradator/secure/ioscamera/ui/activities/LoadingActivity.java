package com.bradator.secure.ioscamera.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

public class LoadingActivity extends AppCompatActivity {
}
