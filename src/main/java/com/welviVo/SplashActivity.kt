package com.welviVo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.welviVo.databinding.SplashScreenViewBinding

class SplashActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = SplashScreenViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvVersion.text = packageManager.getPackageInfo(packageName, 0).versionName

        Handler(Looper.getMainLooper()).postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }, 2000)
    }
}
