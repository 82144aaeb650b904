/*
 * Holds the photo picker's settings and opens PhotoPickActivity with them. A Builder fills one
 * PickConfig through chained setters. build() puts that config in the intent under
 * EXTRA_PICK_CONFIG and starts the activity for PICK_REQUEST_CODE, so the caller's
 * onActivityResult must check that code. The config travels as a Serializable extra, which is why
 * cropOptions is a Serializable UCrop.Options.
 */
package com.evmera.base.view.album.photo.widget;

import android.app.Activity;
import android.content.Intent;

import com.evmera.base.view.album.photo.PhotoPickActivity;
import com.evmera.base.view.album.ucrop.UCrop;

import java.io.Serializable;

/**
 * What the photo picker offers: how many photos, a camera cell, cropping. build() opens the picker
 * for PICK_REQUEST_CODE; it answers RESULT_OK with the picked files' paths in the "data" string list.
 */
public class PickConfig implements Serializable {

    public static final String EXTRA_PICK_CONFIG = "pick_config";
    public static final int PICK_REQUEST_CODE = 10607;
    public static final int MODE_SINGLE_PICK = 1;
    public static final int MODE_MULTI_PICK = 2;
    /**
     * Same value as MODE_MULTI_PICK, so either name selects multi pick.
     */
    public static final int MODE_MULTIP_PICK = MODE_MULTI_PICK;

    public int spanCount = 4;
    public int pickMode = MODE_SINGLE_PICK;
    /**
     * The defaults fit single pick with four columns; switching to MODE_MULTI_PICK leaves
     * maxPickSize at 1 unless it is set as well.
     */
    public int maxPickSize = 1;
    public boolean isNeedCrop;
    public boolean isNeedCamera;
    public boolean isSquareCrop;
    /**
     * Colors are stored as given; if never set they stay 0.
     */
    public int actionBarColor;
    public int statusBarColor;
    public UCrop.Options cropOptions = new UCrop.Options();

    public static class Builder {
        public final Activity activity;
        /**
         * Every setter writes into this one config and returns the builder, so calls chain and the
         * last call for a field wins.
         */
        public final PickConfig config = new PickConfig();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder spanCount(int spanCount) {
            config.spanCount = spanCount;
            return this;
        }

        public Builder pickMode(int pickMode) {
            config.pickMode = pickMode;
            return this;
        }

        public Builder maxPickSize(int maxPickSize) {
            config.maxPickSize = maxPickSize;
            return this;
        }

        public Builder isNeedCrop(boolean needCrop) {
            config.isNeedCrop = needCrop;
            return this;
        }

        /**
         * Alternate name that only delegates to isNeedCrop; each later pair of setters works the
         * same way, so both names set the same field.
         */
        public Builder isneedcrop(boolean needCrop) {
            return isNeedCrop(needCrop);
        }

        public Builder isNeedCamera(boolean needCamera) {
            config.isNeedCamera = needCamera;
            return this;
        }

        public Builder isneedcamera(boolean needCamera) {
            return isNeedCamera(needCamera);
        }

        public Builder isSquareCrop(boolean squareCrop) {
            config.isSquareCrop = squareCrop;
            return this;
        }

        public Builder isSqureCrop(boolean squareCrop) {
            return isSquareCrop(squareCrop);
        }

        public Builder actionBarColor(int color) {
            config.actionBarColor = color;
            return this;
        }

        public Builder actionBarcolor(int color) {
            return actionBarColor(color);
        }

        public Builder statusBarColor(int color) {
            config.statusBarColor = color;
            return this;
        }

        public Builder statusBarcolor(int color) {
            return statusBarColor(color);
        }

        public Builder setCropOptions(UCrop.Options options) {
            config.cropOptions = options;
            return this;
        }

        public Builder setUropOptions(UCrop.Options options) {
            return setCropOptions(options);
        }

        /**
         * Opens the picker and returns the settings it got.
         */
        public PickConfig build() {
            // Calling build() starts the activity each time, so a second call opens the picker
            // again with the same config object.
            Intent intent = new Intent(activity, PhotoPickActivity.class);
            intent.putExtra(EXTRA_PICK_CONFIG, config);
            activity.startActivityForResult(intent, PICK_REQUEST_CODE);
            return config;
        }
    }
}
