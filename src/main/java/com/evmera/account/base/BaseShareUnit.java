/*
 * Builds the list of share targets from two resource arrays. Icon resource ids and label texts are
 * read separately through the application context and paired by index into ShareUnit objects.
 */
package com.evmera.account.base;

import android.content.Context;
import android.content.res.TypedArray;

import com.welbetia.library.KLog;
import com.evmera.account.R;
import com.evmera.account.bean.ShareUnit;
import com.evmera.util.CtxHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享模块的基类
 */
public class BaseShareUnit {

    /**
     * Entries that are not resources come back as 0, and any exception is logged and gives an
     * empty array instead.
     */
    public static int[] getShareUnitIconIds(Context context) {
        // try-with-resources 会在结束时回收 TypedArray
        try (TypedArray iconIds = context.getResources().obtainTypedArray(R.array.share_unit_icon)) {
            int count = iconIds.length();
            int[] imgs = new int[count];
            for (int i = 0; i < count; i++) {
                imgs[i] = iconIds.getResourceId(i, 0);
            }
            return imgs;
        } catch (Exception mE) {
            KLog.e("getShareUnitIconList error:" + mE.getMessage());
            return new int[0];
        }
    }

    public static String[] getShareTexts(Context context) {
        return context.getResources().getStringArray(R.array.account_share_text);
    }

    public static List<ShareUnit> makeShareUnitMode() {
        List<ShareUnit> shareUnits = new ArrayList<>();

        String[] shareTexts = getShareTexts(CtxHelper.getApp());
        int[] shareIconIds = getShareUnitIconIds(CtxHelper.getApp());
        // The icon count bounds the loop, so three icons give three units, the i-th icon paired
        // with the i-th text; an empty icon array gives an empty list.
        for (int i = 0; i < shareIconIds.length; i++)
            shareUnits.add(new ShareUnit(shareIconIds[i], shareTexts[i]));
        return shareUnits;
    }
}
