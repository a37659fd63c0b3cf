/*
 * Turns a text payload into a QR code bitmap, and can write any bitmap to external storage as a
 * PNG. createQRCode asks getEncoding whether the text needs a UTF-8 hint, has ZXing encode a 500
 * by 500 matrix, then passes it to matrixToCroppedBitmap. That method uses getBoundingRect to drop
 * the blank border and paints set modules black on transparent white. Every static method first
 * offers its call to the Robust PatchProxy through the shared changeQuickRedirect field, and
 * returns the patch's result when a patch handles it. saveBitmap does not depend on the encoding
 * path.
 */
package com.jalnoren.plugin.payview.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码工具
 */
public class QRCodeUtil {
    /**
     * Robust patch hook shared by all methods here; while it holds no patch, PatchProxy reports
     * the call as unsupported and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Bitmap createQRCode(String content) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, "do(String)", new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        try {
            // Stays null when every char of the text fits in 0..0xff, so encode gets no hints and
            // ZXing applies its default character set.
            Map<EncodeHintType, Object> hits = null;
            // 编解码字符集设置
            String encoding = getEncoding(content);
            if (encoding != null) {
                hits = new EnumMap<>(EncodeHintType.class);
                // 设置UTF-8， 防止中文乱码
                hits.put(EncodeHintType.CHARACTER_SET, encoding);
            }
            // 收款码信息编码成方阵
            BitMatrix bitMatrix = new MultiFormatWriter().encode(content,
                    BarcodeFormat.QR_CODE, 500, 500, hits);
            // 将方阵转换为二维码图片
            return matrixToCroppedBitmap(bitMatrix);
        } catch (WriterException e) {
            // A WriterException, such as content too long for a QR code, is only logged; callers
            // receive null and must check for it.
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 二维码裁边处理，去掉空白部分
     */
    private static Bitmap matrixToCroppedBitmap(BitMatrix matrix) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{matrix}, null, changeQuickRedirect, true, "for(BitMatrix)", new Class[]{BitMatrix.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        int width;
        int height;
        int[] pixels;
        Rect rect;

        // The rect's left and top are the smallest set column and row, and right and bottom the
        // largest; the loops below run from left to right - 1 and from top to bottom - 1.
        rect = getBoundingRect(matrix);
        width = rect.width();
        height = rect.height();
        pixels = new int[rect.width() * rect.height()];

        // count_i and count_j are the row and column inside the cropped image, so module (x, y)
        // lands at index width * (y - top) + (x - left); e.g. with left = top = 20 and width 460,
        // module (25, 21) goes to 460 + 5 = 465.
        int count_i = 0;
        for (int y = rect.top; y < rect.bottom; y++) {
            int count_j = 0;
            for (int x = rect.left; x < rect.right; x++) {
                // 空白处为透明白色
                pixels[rect.width() * count_i + count_j] = matrix.get(x, y) ? Color.BLACK
                        : 0x00FFFFFF;
                count_j++;
            }
            count_i++;
        }
        // ARGB_8888 keeps the alpha channel, so the 0x00FFFFFF background stays transparent in the
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 二维码转位图
     */
    private static Bitmap matrixToBitmap(BitMatrix matrix) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{matrix}, null, changeQuickRedirect, true, "if(BitMatrix)", new Class[]{BitMatrix.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        // Row-major buffer covering the whole matrix, margin included; unlike the cropped variant,
        // clear modules become opaque Color.WHITE.
        int[] rawData = new int[w * h];

        for (int i = 0; i < h; i++) {
            // Start of row i in rawData; matrix.get takes (column, row), hence get(j, i).
            int i_offset = i * w;
            for (int j = 0; j < w; j++) {
                int color = Color.WHITE;
                if (matrix.get(j, i)) {
                    color = Color.BLACK;
                }
                rawData[i_offset + j] = color;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 取图片边界
     */
    private static Rect getBoundingRect(BitMatrix matrix) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{matrix}, null, changeQuickRedirect, true, "do(BitMatrix)", new Class[]{BitMatrix.class}, Rect.class);
        if (result.isSupported) {
            return (Rect) result.result;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        Rect rect = new Rect();
        // left and top start at Integer.MAX_VALUE so the first set module lowers them; right and
        // bottom keep the Rect default of 0 and can only be raised.
        rect.left = Integer.MAX_VALUE;
        rect.top = Integer.MAX_VALUE;
        // First pass, top to bottom, records the smallest x and the smallest y of any set module.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    if (rect.left > x) {
                        rect.left = x;
                    }
                    if (rect.top > y) {
                        rect.top = y;
                    }
                }
            }
        }
        // Second pass, bottom to top, records the largest x and the largest y of any set module;
        // both passes visit every module, so scan direction does not change the result.
        for (int y = height - 1; y >= 0; y--) {
            for (int x = width - 1; x >= 0; x--) {
                if (matrix.get(x, y)) {
                    if (rect.right < x) {
                        rect.right = x;
                    }
                    if (rect.bottom < y) {
                        rect.bottom = y;
                    }
                }
            }
        }
        return rect;
    }


    private static String getEncoding(CharSequence str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, "do(CharSequence)", new Class[]{CharSequence.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Any char above 0xff lies outside ISO-8859-1, so "pay123" returns null while text
        // containing Chinese characters returns "UTF-8" at its first such char.
        for (int i = 0, len = str.length(); i < len; i++) {
            if (str.charAt(i) > 0xff) {
                return "UTF-8";
            }
        }
        return null;
    }

    /**
     * 本地保存二维码
     */
    public static String saveBitmap(String name, Bitmap bm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, bm}, null, changeQuickRedirect, true, "do(String,Bitmap)", new Class[]{String.class, Bitmap.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Output path is fixed to /sdcard/<name>.png; an existing file of that name is reused and
        // overwritten by the stream below.
        File f = new File("/sdcard/" + name + ".png");
        try {
            // Errors creating the file and opening the stream are only logged and execution
            // continues; only an exception thrown by compress changes the return value, to the
            // marker string "create_bitmap_error".
            f.createNewFile();
        } catch (IOException e) {
            System.out.println("在保存图片时出错：" + e.toString());
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            // PNG is lossless, so the quality argument 100 does not change the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        } catch (Exception e) {
            return "create_bitmap_error";
        }
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On success returns the same path that was written.
        return "/sdcard/" + name + ".png";
    }
}
