/*
 * Renders a string as a QR code bitmap with rounded module shapes, and can clip any bitmap to a
 * rounded rectangle. createQrCode encodes with ZXing at error correction level M and fits
 * whole-pixel modules into the requested size. It can also clamp the side padding, then draws each
 * module as its own path. Dark modules get rounded outer corners where no neighbour touches them,
 * and light modules get concave fills where two dark neighbours meet. isDark treats positions
 * outside the matrix as light, so the edges of the code round outward.
 */
package com.torsazo.ticwear.health.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;
import com.torsazo.android.common.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {
    public static Bitmap createQrCode(String content, int minWidth, int minHeight,
                                      boolean paddingAdjust) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        QRCode qrcode = null;
        try {
            // An encoding failure is only logged; the method then returns null, so callers must
            // handle a null bitmap.
            qrcode = Encoder.encode(content, ErrorCorrectionLevel.M, hints);
        } catch (WriterException e) {
            Log.e("QrcodeUtil", "write exception occur", e);
        }
        if (qrcode == null) {
            return null;
        }
        ByteMatrix matrix = qrcode.getMatrix();
        if (matrix == null) {
            throw new IllegalStateException();
        }

        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        // Sizing allows room for one extra module on each side of the matrix.
        int totalWidth = matrixWidth + 2;
        int totalHeight = matrixHeight + 2;

        // The target is never smaller than the module count, so moduleSize below is at least 1.
        int targetWidth = Math.max(minWidth, totalWidth);
        int targetHeight = Math.max(minHeight, totalHeight);

        // Integer division keeps modules whole pixels. For a 25x25 matrix (27 with the margin) at
        // 200x200, moduleSize is 7, and leftPadding is (200 - 175) / 2 = 12.
        int moduleSize = Math.min(targetWidth / totalWidth, targetHeight / totalHeight);

        int leftPadding = (targetWidth - matrixWidth * moduleSize) / 2;
        int topPadding = (targetHeight - matrixHeight * moduleSize) / 2;

        int outputWidth = targetWidth;
        int outputHeight = targetHeight;
        // Clamps each padding to between 4 and 10 px and grows or shrinks the output by twice the
        // change, so the code stays centred. Padding 12 becomes 10 and the width goes from 200 to
        // 196, leaving 10 px on the left and 11 px on the right.
        if (paddingAdjust) {
            if (leftPadding < 4) {
                outputWidth += (4 - leftPadding) * 2;
                leftPadding = 4;
            } else if (leftPadding > 10) {
                outputWidth += (10 - leftPadding) * 2;
                leftPadding = 10;
            }
            if (topPadding < 4) {
                outputHeight += (4 - topPadding) * 2;
                topPadding = 4;
            } else if (topPadding > 10) {
                outputHeight += (10 - topPadding) * 2;
                topPadding = 10;
            }
        }

        LogUtil.debug("QrcodeUtil", "qrcode version: " + qrcode.getVersion() + ", leftPadding = " + leftPadding
                + ", topPadding = " + topPadding
                + ", width = " + minWidth
                + ", outputWidth = " + outputWidth);

        Bitmap bitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Starts with an opaque white background, so only the dark shapes need drawing.
        canvas.drawColor(0xFFFFFFFF);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFF000000);
        paint.setStyle(Paint.Style.FILL);

        RectF rect = new RectF();
        // Running pixel offsets of the current module, advanced by moduleSize for each column and
        // each row.
        int originalTop = topPadding;
        for (int i = 0; i < matrixHeight; i++) {
            int originalLeft = leftPadding;
            for (int j = 0; j < matrixWidth; j++) {
                // A fresh path is made for each module and drawn straight away; a light module
                // with no dark pair around it leaves the path empty.
                Path path = new Path();
                rect.set(originalLeft, originalTop, originalLeft + moduleSize, originalTop + moduleSize);
                if (isDark(matrix, j, i)) {
                    // The outline starts at the middle of the left edge and runs clockwise through
                    // the four corners. Each corner is either square, with two lines through the
                    // corner point, or a quarter of the circle inscribed in the module. An
                    // isolated dark module therefore becomes a circle of diameter moduleSize.
                    path.moveTo(rect.left, rect.top + moduleSize / 2f);
                    // Top-left corner: square if any neighbour touches it, rounded otherwise
                    if (isDark(matrix, j - 1, i) || isDark(matrix, j - 1, i - 1) || isDark(matrix, j, i - 1)) {
                        path.lineTo(rect.left, rect.top);
                        path.lineTo(rect.left + moduleSize / 2f, rect.top);
                    } else {
                        // Android measures angles clockwise from three o'clock, so a start of 180
                        // with a sweep of 90 runs from the middle of the left edge to the middle
                        // of the top edge.
                        path.arcTo(rect, 180f, 90f);
                    }
                    // Top-right corner
                    if (isDark(matrix, j + 1, i) || isDark(matrix, j + 1, i - 1) || isDark(matrix, j, i - 1)) {
                        path.lineTo(rect.right, rect.top);
                        path.lineTo(rect.right, rect.top + moduleSize / 2f);
                    } else {
                        path.arcTo(rect, 270f, 90f);
                    }
                    // Bottom-right corner
                    if (isDark(matrix, j + 1, i) || isDark(matrix, j + 1, i + 1) || isDark(matrix, j, i + 1)) {
                        path.lineTo(rect.right, rect.bottom);
                        path.lineTo(rect.left + moduleSize / 2f, rect.bottom);
                    } else {
                        path.arcTo(rect, 0, 90f);
                    }
                    // Bottom-left corner
                    if (isDark(matrix, j - 1, i) || isDark(matrix, j - 1, i + 1) || isDark(matrix, j, i + 1)) {
                        path.lineTo(rect.left, rect.bottom);
                        path.lineTo(rect.left, rect.top + moduleSize / 2f);
                    } else {
                        path.arcTo(rect, 90f, 90f);
                    }

                } else {
                    // Light module: fill the inner top-left corner between dark top and left neighbours
                    if (isDark(matrix, j, i - 1) && isDark(matrix, j - 1, i)) {
                        // Traces from the corner point along one edge to its midpoint, then along
                        // the quarter arc to the other edge, and closes back to the corner. This
                        // fills the sliver between the arc and the corner, which smooths the
                        // inside of an L made by two dark neighbours.
                        path.moveTo(rect.left, rect.top);
                        path.lineTo(rect.left, rect.top + moduleSize / 2f);
                        path.arcTo(rect, 180f, 90f);
                    }

                    // Inner top-right corner
                    if (isDark(matrix, j, i - 1) && isDark(matrix, j + 1, i)) {
                        path.moveTo(rect.right, rect.top);
                        path.lineTo(rect.left + moduleSize / 2f, rect.top);
                        path.arcTo(rect, 270f, 90f);
                    }

                    // Inner bottom-right corner
                    if (isDark(matrix, j, i + 1) && isDark(matrix, j + 1, i)) {
                        path.moveTo(rect.right, rect.bottom);
                        path.lineTo(rect.right, rect.top + moduleSize / 2f);
                        path.arcTo(rect, 0, 90f);
                    }

                    // Inner bottom-left corner
                    if (isDark(matrix, j, i + 1) && isDark(matrix, j - 1, i)) {
                        path.moveTo(rect.left, rect.bottom);
                        path.lineTo(rect.left + moduleSize / 2f, rect.bottom);
                        path.arcTo(rect, 90f, 90f);
                    }
                }

                // Closing joins the last point to the start, which completes both the dark
                // outlines and the corner fills.
                path.close();

                canvas.drawPath(path, paint);

                originalLeft += moduleSize;
            }
            originalTop += moduleSize;
        }
        return bitmap;
    }

    /**
     * Returns null for null input, so it can be chained directly on createQrCode's result.
     */
    public static Bitmap roundCorners(Bitmap bitmap, int corner) {
        if (bitmap == null) {
            return null;
        }

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears the output to transparent, so the corners cut off by the rounded rect stay
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, corner, corner, paint);
        // SRC_IN keeps the source only where the rounded rect was drawn. The mask colour adds
        // nothing except its alpha, and the bitmap keeps its own colours.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    private static boolean isDark(ByteMatrix bits, int x, int y) {
        int width = bits.getWidth();
        int height = bits.getHeight();

        // Any position outside the matrix counts as light, which lets neighbour checks at the
        // edges run without bounds errors.
        if (x < 0 || x > width - 1 || y < 0 || y > height - 1) {
            return false;
        }
        // Only a cell value of exactly 1 is dark; every other value counts as light.
        return bits.get(x, y) == 1;
    }
}
