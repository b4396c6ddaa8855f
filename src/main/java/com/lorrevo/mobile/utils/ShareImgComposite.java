/*
 * Builds share poster bitmaps by drawing product images, QR codes, logos and text onto a Canvas,
 * then hands the result to a share channel. shareImage either reuses a JPEG already saved for a
 * SKU or loads the product image asynchronously, composes it with composeProductPoster, saves it
 * and dispatches on shareType. composeProductPoster and composePriceCard draw at full screen size
 * taken from the BaseApplication singleton, placing items by fractions of screen size or dp
 * offsets. composeScanPoster instead draws on a canvas 750px wide whose height follows the product
 * image and the wrapped product name. No state is kept between calls.
 */
package com.lorrevo.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.business.WSShare;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.internal.SimpleImageLoadingListener;

import java.io.File;

/**
 * 分享图片合成工具类
 */
@Deprecated
public class ShareImgComposite {
    /**
     * Both branches generate the QR code first, and both need it non-null before they share. The
     * cached branch shares the saved file as it is. The other branch shares only after an
     * asynchronous image load completes. Any exception thrown before this method returns is logged
     * and shown as a failure toast.
     */
    public static void shareImage(final String imageUrl, final String productSkuCode, final String title, final String subTitle, final Activity activity, final WSShare.ShareCallback callback, final int shareType, final UMShareListener listener, final UMImage mCompressImgUrl) {

        try {
            // The file name is the SKU code followed by "scanner.jpg", so SKU "A1" maps to
            // ".../launch/A1scanner.jpg". A file already at this path is reused no matter what
            // imageUrl, title or subTitle are passed.
            final String savePath = ImageUtils.getStoragePath(activity, "/launch") + "/" + productSkuCode + "scanner" + ".jpg";

            final Bitmap imageBitmap;
            //扫码分享
            String url = "http://h5.shop.example/app";

            // The QR code encodes the fixed URL above rather than anything SKU-specific. In the
            // cached branch its bitmap serves only as a non-null check.
            imageBitmap = BitmapUtil.createQrCode(url);

            File tFile = new File(savePath);
            if (tFile.exists()){
                final Bitmap mBitmap = ImageUtils.loadBitmap(savePath);
                // Types 1 and 2 pass the saved file path to WSShare, while types 3 to 5 wrap the
                // decoded bitmap in a UMImage for the social SDK.
                final UMImage mCImgUrl = new UMImage(activity, mBitmap);
                if (Utils.isNotNull(mBitmap) && Utils.isNotNull(imageBitmap)) {
                    // shareType 1 and 2 forward the same number to WSShare.shareByPlatform. 3 is
                    // QQ, 4 is QZONE and 5 is SINA, each reporting through listener. Any other
                    // value does nothing.
                    switch (shareType) {
                      case 1:
                          WSShare.shareByPlatform(activity, 1, "", "", savePath, "", callback);
                        break;
                      case 2:
                          WSShare.shareByPlatform(activity, 2, "", "", savePath, "", callback);
                        break;
                      case 3:// qq
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(mCImgUrl).setCallback(listener).share();
                        break;
                      case 4:// qq空间
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(mCImgUrl).setCallback(listener).share();
                        break;
                      case 5:// 新浪微博
                        new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withMedia(mCImgUrl).setCallback(listener).share();
                        break;
                    default:
                      break;
                    }
                } else {
                    // This toast appears when either the cached file failed to decode or the QR
                    // bitmap is null.
                    ToastUtils.showToast(activity, "生成二维码失败");
                }

            }else {
                // A one-element array is used because the anonymous listener can only capture
                // effectively final locals but still has to assign the UMImage. Its element is
                // replaced before the switch reads it.
                final UMImage[] mCImgUrl = new UMImage[]{mCompressImgUrl};
                QcsImageLoader.getInstance().loadImage(imageUrl, 1, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // If the load yields no bitmap, nothing is shared and no toast is shown.
                        if (Utils.isNotNull(loadedImage) && Utils.isNotNull(imageBitmap)) {
                            Bitmap finalBitmap = composeProductPoster(loadedImage, imageBitmap, title, subTitle, activity);
                            // Saving must come before the switch, because types 1 and 2 read the
                            // image back from savePath. It also means the next call for this SKU
                            // takes the cached branch.
                            ImageUtils.saveBitmap(finalBitmap, savePath);
                            mCImgUrl[0] = new UMImage(activity, finalBitmap);

                            switch (shareType) {
                                case 1:
                                    WSShare.shareByPlatform(activity, 1, "", "", savePath, "", callback);
                                    break;
                                case 2:
                                    WSShare.shareByPlatform(activity, 2, "", "", savePath, "", callback);
                                    break;
                                case 3:// qq
                                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(mCImgUrl[0]).setCallback(listener).share();
                                    break;
                                case 4:// qq空间
                                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(mCImgUrl[0]).setCallback(listener).share();
                                    break;
                                case 5:// 新浪微博
                                    new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withMedia(mCImgUrl[0]).setCallback(listener).share();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
            }


        } catch (Exception e) {
            LogUtils.logError(ShareImgComposite.class, e.getMessage());
            ToastUtils.showToast(activity, "分享失败");
        }
    }

    /**
     * Returns null unless both bitmaps are non-null. Let W and H be the screen width and height,
     * and m = (W - 0.704W) / 2 = 0.148W the card margin. Every text and bottom element is placed
     * at a y below m + 0.3958H, the card's bottom edge. On a 750x1334 screen, m is 111 and the
     * card spans 111..639 on both axes. The product image, QR and logo then scale to 508, 108 and
     * 92 px squares.
     */
    public static Bitmap composeProductPoster(Bitmap productImage, Bitmap qrCode,String name,String des, Context context) {
        Bitmap result = null;
        if(Utils.isNotNull(productImage)&&Utils.isNotNull(qrCode)){
            result = Bitmap.createBitmap(BaseApplication.getInstance().screenWidth, BaseApplication.getInstance().screenHeight, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(result);
            canvas.drawColor(Color.parseColor("#ffffff"));
            Resources r = context.getResources();
            Bitmap bg = BitmapFactory.decodeResource(r, R.drawable.scanner_share_bg);
            Bitmap shareLogo = BitmapFactory.decodeResource(r, R.drawable.icon_wosun);
            // The background resource is stretched to the full screen size, ignoring its aspect
            // ratio, and drawn first so everything else sits on top.
            Bitmap bgResource=BitmapUtil.scaleBitmap(bg, BaseApplication.getInstance().screenWidth, BaseApplication.getInstance().screenHeight);

            Bitmap productImageResource = BitmapUtil.scaleBitmap(productImage,BaseApplication.getInstance().screenWidth*0.6773333333333333,BaseApplication.getInstance().screenHeight*0.38080959520239880048d);
            Bitmap qrCodeResource = BitmapUtil.scaleBitmap(qrCode, BaseApplication.getInstance().screenWidth*0.144, BaseApplication.getInstance().screenHeight*0.0809595202398800479d);
            Bitmap ShareLogoResource = BitmapUtil.scaleBitmap(shareLogo, BaseApplication.getInstance().screenWidth*0.12266666666666666, BaseApplication.getInstance().screenHeight*0.06896551724137931);
            Paint bbPaint = new Paint();
            bbPaint.setColor(Color.WHITE);

            canvas.drawBitmap(bgResource, 0, 0, bbPaint);

            // This draws the white card with left and top both at m. On the 750x1334 example it is
            // a 528px square from 111 to 639.
            canvas.drawRect((float) (BaseApplication.getInstance().screenWidth-BaseApplication.getInstance().screenWidth*0.704)/2.0f, (float) (BaseApplication.getInstance().screenWidth-BaseApplication.getInstance().screenWidth*0.704)/2.0f, (float) ((BaseApplication.getInstance().screenWidth-BaseApplication.getInstance().screenWidth*0.704)/2.0+BaseApplication.getInstance().screenWidth*0.704), (float) ((BaseApplication.getInstance().screenWidth-BaseApplication.getInstance().screenWidth*0.704)/2.0+BaseApplication.getInstance().screenHeight*0.39580209895052476), bbPaint);

            // The product image is inset using (W - 0.6773W) / 2 for both x and y. That gives 121
            // on the example, leaving a 10px white border inside the card.
            canvas.drawBitmap(productImageResource, (float) ((BaseApplication.getInstance().screenWidth-BaseApplication.getInstance().screenWidth*0.6773333333333333)/2.0), (float) ((BaseApplication.getInstance().screenWidth-BaseApplication.getInstance().screenWidth*0.6773333333333333)/2.0), bbPaint);

            Paint nameRight = new Paint();
            nameRight.setTextAlign(Paint.Align.CENTER);
            nameRight.setTextSize(DisplayUtil.dipToPx(15));
            // The name is centered on W/2, with its baseline 0.05397H below the card, which is
            // 72px on the example (y 711).
            canvas.drawText(name, BaseApplication.getInstance().screenWidth/2, (float) ((BaseApplication.getInstance().screenWidth-BaseApplication.getInstance().screenWidth*0.704)/2.0+BaseApplication.getInstance().screenHeight*0.39580209895052476+BaseApplication.getInstance().screenHeight*0.053973013493253376), nameRight);

            Paint desRight = new Paint();
            desRight.setTextAlign(Paint.Align.CENTER);
            desRight.setTextSize(DisplayUtil.dipToPx(12));
            desRight.setColor(Color.parseColor("#838284"));
            // Descriptions shorter than 20 characters take one line. Otherwise the first 20
            // characters go on one line and all the rest on a second, unwrapped line. A
            // description of exactly 20 characters therefore draws an empty second line. Baselines
            // sit 140 and 170px below the card on the example.
            if(des.length()<20){
                canvas.drawText(des, BaseApplication.getInstance().screenWidth/2, (float) ((BaseApplication.getInstance().screenWidth-BaseApplication.getInstance().screenWidth*0.704)/2.0+BaseApplication.getInstance().screenHeight*0.39580209895052476+BaseApplication.getInstance().screenHeight*0.10494752623688156), desRight);
            }else {
                String des1=des.substring(0,20);
                String des2=des.substring(20,des.length());
                canvas.drawText(des1, BaseApplication.getInstance().screenWidth/2, (float) ((BaseApplication.getInstance().screenWidth-BaseApplication.getInstance().screenWidth*0.704)/2.0+BaseApplication.getInstance().screenHeight*0.39580209895052476+BaseApplication.getInstance().screenHeight*0.10494752623688156), desRight);
                canvas.drawText(des2, BaseApplication.getInstance().screenWidth/2, (float) ((BaseApplication.getInstance().screenWidth-BaseApplication.getInstance().screenWidth*0.704)/2.0+BaseApplication.getInstance().screenHeight*0.39580209895052476+BaseApplication.getInstance().screenHeight*0.12743628185907047), desRight);

            }
            // The four promotional string resources are centered with baselines 270, 330, 390 and
            // 450px below the card on the example (y 909 to 1089).
            Paint shareRight = new Paint();
            shareRight.setTextAlign(Paint.Align.CENTER);
            shareRight.setTextSize(DisplayUtil.dipToPx(13));
            canvas.drawText(context.getString(R.string.share_product1), BaseApplication.getInstance().screenWidth/2, (float) ((BaseApplication.getInstance().screenWidth-BaseApplication.getInstance().screenWidth*0.704)/2.0+BaseApplication.getInstance().screenHeight*0.39580209895052476+BaseApplication.getInstance().screenHeight*0.20239880059970014), shareRight);
            canvas.drawText(context.getString(R.string.share_product2), BaseApplication.getInstance().screenWidth/2, (float) ((BaseApplication.getInstance().screenWidth-BaseApplication.getInstance().screenWidth*0.704)/2.0+BaseApplication.getInstance().screenHeight*0.39580209895052476+BaseApplication.getInstance().screenHeight*0.24737631184407796), shareRight);
            canvas.drawText(context.getString(R.string.share_product3), BaseApplication.getInstance().screenWidth/2, (float) ((BaseApplication.getInstance().screenWidth-BaseApplication.getInstance().screenWidth*0.704)/2.0+BaseApplication.getInstance().screenHeight*0.39580209895052476+BaseApplication.getInstance().screenHeight*0.29235382308845576), shareRight);
            canvas.drawText(context.getString(R.string.share_product4), BaseApplication.getInstance().screenWidth/2, (float) ((BaseApplication.getInstance().screenWidth-BaseApplication.getInstance().screenWidth*0.704)/2.0+BaseApplication.getInstance().screenHeight*0.39580209895052476+BaseApplication.getInstance().screenHeight*0.3373313343328336), shareRight);

            Paint line = new Paint();
            line.setColor(Color.parseColor("#f9debc"));
            // This is a thin divider about one pixel high, from 0.0587W to W - 0.0587W, which is x
            // 44..706 at y 1186 on the example.
            canvas.drawRect((float) (BaseApplication.getInstance().screenWidth*0.058666666666666666), (float) ((BaseApplication.getInstance().screenWidth-BaseApplication.getInstance().screenWidth*0.704)/2.0+BaseApplication.getInstance().screenHeight*0.39580209895052476+BaseApplication.getInstance().screenHeight*0.41004497751124436), (float) (BaseApplication.getInstance().screenWidth-(float) BaseApplication.getInstance().screenWidth*0.058666666666666666), (float) ((BaseApplication.getInstance().screenWidth-BaseApplication.getInstance().screenWidth*0.704)/2.0+BaseApplication.getInstance().screenHeight*0.39580209895052476+BaseApplication.getInstance().screenHeight*0.4107946026986507), line);

            // The QR code is left-aligned with the divider at x 44, with its top 568px below the
            // card (y 1207). On the example it ends at 1315, inside the 1334px height.
            canvas.drawBitmap(qrCodeResource, (float) (BaseApplication.getInstance().screenWidth*0.058666666666666666), (float) ((BaseApplication.getInstance().screenWidth-BaseApplication.getInstance().screenWidth*0.704)/2.0+BaseApplication.getInstance().screenHeight*0.39580209895052476+BaseApplication.getInstance().screenHeight*0.4257871064467766), bbPaint);

            Paint shth = new Paint();
            shth.setTextSize(DisplayUtil.dipToPx(12));
            shth.setColor(Color.parseColor("#838284"));
            // Both gray hint lines start at x 0.2373W (178 on the example), to the right of the QR
            // code, with baselines at y 1247 and 1287.
            canvas.drawText(context.getString(R.string.share_scanner_code), (float) (BaseApplication.getInstance().screenWidth*0.23733333333333334), (float) ((BaseApplication.getInstance().screenWidth-BaseApplication.getInstance().screenWidth*0.704)/2.0+BaseApplication.getInstance().screenHeight*0.39580209895052476+BaseApplication.getInstance().screenHeight*0.45577211394302847), shth);
            canvas.drawText(context.getString(R.string.share_sousuo), (float) (BaseApplication.getInstance().screenWidth*0.23733333333333334), (float) ((BaseApplication.getInstance().screenWidth-BaseApplication.getInstance().screenWidth*0.704)/2.0+BaseApplication.getInstance().screenHeight*0.39580209895052476+BaseApplication.getInstance().screenHeight*0.48575712143928035), shth);

            // The logo's left edge sits at W - 0.1707W (622 on the example), so the 92px logo ends
            // at 714, top-aligned with the QR code.
            canvas.drawBitmap(ShareLogoResource, (float) (BaseApplication.getInstance().screenWidth-BaseApplication.getInstance().screenWidth*0.17066666666666666), (float) ((BaseApplication.getInstance().screenWidth-BaseApplication.getInstance().screenWidth*0.704)/2.0+BaseApplication.getInstance().screenHeight*0.39580209895052476+BaseApplication.getInstance().screenHeight*0.4257871064467766), bbPaint);
        }
        return result;
    }

    /**
     * The product image is scaled so its width becomes 750 and its height keeps the ratio. For
     * example, a 1500x1000 image gives ratio 2 and productHeight 500. Text sizes and offsets are
     * raw pixels, not dp, so output size does not depend on the device. An empty productImage
     * width makes the ratio zero.
     */
    public static Bitmap composeScanPoster(@NonNull Bitmap logo, Bitmap qrCode,String name,@NonNull Bitmap productImage,String productName, String url) {

        //扫码分享
        float ratio = (float) productImage.getWidth() / 750f;
        int productHeight = (int) (productImage.getHeight() / ratio);

        Paint paint = new Paint();
        paint.setTextSize(26);
        paint.setAntiAlias(true);
        paint.setColor(ResourcesCompat.getColor(BaseApplication.getInstance().getResources(), R.color.common_black, null));

        Paint bmpPaint = new Paint();
        bmpPaint.setAntiAlias(true);

        // The product name is parsed as HTML and laid out at 26px across 690px, which is 750 minus
        // 30px margins on each side. That lays out the text once only to learn its height before
        // the bitmap exists.
        Spanned temp = Html.fromHtml(productName);
        StaticLayout layout = new StaticLayout(temp, new TextPaint(paint), 690,
                Layout.Alignment.ALIGN_NORMAL, 1, 1, false);
        // The height is the product image plus fixed bands of 500, 140 and 250 px plus the text
        // block. With productHeight 500 and a 60px text layout, the canvas is 1450px tall.
        int bitmapHeight = productHeight + 500 + 140 + layout.getHeight() + 250;


        Bitmap bitmap = Bitmap.createBitmap(750, bitmapHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Rect rect = new Rect();

        int logoWidth = 370;
        int logoHeight = 34;
        // The logo is centered horizontally, (750 - 370) / 2 = 190, and stretched into a 370x34
        // box whatever its own aspect ratio.
        int logoX = (750 - logoWidth) / 2;
        int logoY = 60;

        rect.set(logoX, logoY, logoX + logoWidth, logoY + logoHeight);
        canvas.drawBitmap(logo, null, rect, bmpPaint);

        // A missing or recycled QR bitmap is skipped and leaves blank space. Otherwise it fills a
        // 176px square centered at x 287, from y 174 to 350.
        if (qrCode != null&&!qrCode.isRecycled()) {

            int qrCodeWidth = 176;
            int qrCodeHeight = 176;
            int qrCodeX = (750 - qrCodeWidth) / 2;
            int qrCodeY = 174;

            rect.set(qrCodeX, qrCodeY, qrCodeX + qrCodeWidth, qrCodeY + qrCodeHeight);
            canvas.drawBitmap(qrCode, null, rect, bmpPaint);
        }

        // The name is centered by measuring its width at the new 30px size, with its baseline at
        // 370 + 30 = 400.
        paint.setTextSize(30);
        float nameWidth = paint.measureText(name);
        float nameX = (750 - nameWidth) / 2;
        float nameY = 370 + paint.getTextSize();
        canvas.drawText(name, nameX, nameY, paint);

        /**
         * 宽度将等比缩放到750px，高度按比例缩放
         */
        rect.set(0, 480, 750, 480 + productHeight);
        canvas.drawBitmap(productImage, null, rect, bmpPaint);

        paint.setTextSize(26);
        StaticLayout layout1 = new StaticLayout(temp, new TextPaint(paint), 690,
                Layout.Alignment.ALIGN_NORMAL, 1, 1, false);
        // The StaticLayout draws from the canvas origin, so the canvas is shifted to 30px left and
        // 30px below the product image. The inverse translate afterwards must stay, because the
        // remaining draws use absolute coordinates.
        canvas.translate(30, 480 + productHeight + 30);
        layout1.draw(canvas);

        canvas.translate(-30, -(480 + productHeight + 30));

        // This second QR code encodes the url argument, drawn in the green color at x 30. Its
        // bottom edge is 30px above the canvas bottom, using the returned bitmap's actual height.
        Bitmap codeBitmap = QRCodeUtil.generateQrCodeWithColor(url,108,108,ResourcesCompat.getColor(BaseApplication.getInstance().getResources(), R.color.common_green, null), null);
        canvas.drawBitmap(codeBitmap, 30, bitmapHeight - 30 - codeBitmap.getHeight(), bmpPaint);

        Bitmap dl_logo = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.drawable.ic_launcher);
        // The launcher icon is stretched into a 92x82 box at x 628..720, spanning from 120px to
        // 38px above the bottom.
        rect.set(628, bitmapHeight - 120, 628 + 92, bitmapHeight - 38);
        canvas.drawBitmap(dl_logo, null, rect, bmpPaint);

        paint.setColor(ResourcesCompat.getColor(BaseApplication.getInstance().getResources(), R.color.common_gray, null));
        paint.setTextSize(26);
        // The two gray lines start at x 168, with baselines 94 and 57 px above the bottom. The app
        // name follows the second line in black, placed at its measured width plus 1px.
        canvas.drawText("扫描二维码", 168, bitmapHeight - 120 + paint.getTextSize(), paint);
        String dl = "或应用市场搜索";
        float textWidth = paint.measureText(dl);
        canvas.drawText(dl, 168, bitmapHeight - 83 + paint.getTextSize(), paint);
        paint.setColor(ResourcesCompat.getColor(BaseApplication.getInstance().getResources(), R.color.common_black, null));
        canvas.drawText(BaseApplication.getInstance().getString(R.string.app_name), 168 + textWidth + 1, bitmapHeight - 83 + paint.getTextSize(), paint);

        return bitmap;
    }

    /**
     * Returns null unless both bitmaps are non-null. Layout uses dp offsets from the top and from
     * the screen bottom, so elements near the bottom follow the screen height while the upper
     * block stays fixed in dp.
     */
    public static Bitmap composePriceCard(Bitmap productImage, Bitmap qrCode, String productName, String producDesc, String salePrice, Context context,String price) {
        Bitmap result = null;
        if(Utils.isNotNull(productImage)&&Utils.isNotNull(qrCode)){
            result= Bitmap.createBitmap(BaseApplication.getInstance().screenWidth, BaseApplication.getInstance().screenHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas=new Canvas(result);
            canvas.drawColor(Color.parseColor("#ffffff"));
            Resources r=context.getResources();
            Bitmap bg= BitmapFactory.decodeResource(r, R.drawable.bg_share);
            Bitmap shareLogo= BitmapFactory.decodeResource(r, R.drawable.icon_wosun);
            Paint bgTextPaint=new Paint();
            Paint productDesTextPaint=new Paint();
            Paint priceTextPaint=new Paint();
            Paint defaultTextPaint=new Paint();
            Paint lineTextPaint=new Paint();
            Paint defaultRedTextPaint=new Paint();

            // Despite its name, this is the bg_share background scaled to the screen width minus
            // 70dp by 510dp. It is drawn at (35dp, 35dp), leaving 35dp margins on the left and
            // right.
            Bitmap productImageResource = BitmapUtil.scaleBitmap(bg, BaseApplication.getInstance().screenWidth - DisplayUtil.dipToPx(70),DisplayUtil.dipToPx(510));

            bgTextPaint.setTextAlign(Paint.Align.CENTER);
            bgTextPaint.setTextSize(DisplayUtil.dipToPx(15));
            bgTextPaint.setFakeBoldText(true);

            productDesTextPaint.setTextAlign(Paint.Align.CENTER);
            productDesTextPaint.setTextSize(DisplayUtil.dipToPx(12));

            priceTextPaint.setTextAlign(Paint.Align.RIGHT);
            priceTextPaint.setTextSize(DisplayUtil.dipToPx(20));
            priceTextPaint.setColor(Color.parseColor("#FF6692"));

            defaultTextPaint.setTextAlign(Paint.Align.LEFT);
            defaultTextPaint.setTextSize(DisplayUtil.dipToPx(10));
            defaultTextPaint.setColor(Color.parseColor("#919090"));

            lineTextPaint.setTextAlign(Paint.Align.LEFT);
            lineTextPaint.setTextSize(DisplayUtil.dipToPx(15));
            lineTextPaint.setStrikeThruText(true);
            lineTextPaint.setColor(Color.parseColor("#DAD8D8"));

            defaultRedTextPaint.setTextAlign(Paint.Align.CENTER);
            defaultRedTextPaint.setTextSize(DisplayUtil.dipToPx(20));
            defaultRedTextPaint.setColor(Color.parseColor("#FF6692"));

            canvas.drawBitmap(productImageResource, DisplayUtil.dipToPx(35), DisplayUtil.dipToPx(35), bgTextPaint);
            // The product image is forced to a 295dp square at (42.5dp, 100dp), above the name
            // baseline at 427dp.
            canvas.drawBitmap(BitmapUtil.scaleBitmap(productImage, DisplayUtil.dipToPx(295), DisplayUtil.dipToPx(295)), DisplayUtil.dipToPx(42.5), DisplayUtil.dipToPx(100), bgTextPaint);
            canvas.drawText(productName, BaseApplication.getInstance().screenWidth/2, DisplayUtil.dipToPx(427),bgTextPaint);

            // The first character of each price string is skipped before parsing, so "¥12.50"
            // becomes 12.50. A list price of "0.00" maps to -1 and a sale price of "0.00" maps to
            // 0. That makes "list greater than sale" false whenever the list price is zero.
            double priceInt;
            String priceStr1=price.substring(1,price.length());
            if(priceStr1.equals("0.00")){
                priceInt=-1.000;
            }else {
                priceInt=Double.parseDouble(priceStr1);
            }

            double saleInt;
            String saleStr1=salePrice.substring(1,salePrice.length());
            if(saleStr1.equals("0.00")){
                saleInt=0.000;
            }else {
                saleInt=Double.parseDouble(saleStr1);
            }

            // Descriptions over 20 characters split into a first line of 20 and the remainder,
            // unwrapped. Here exactly 20 characters still fits on one line. The price row moves
            // down by 19dp to make room (471 to 490).
            if(producDesc.length()>20){
                String productStr1=producDesc.substring(0,20);
                String productStr2=producDesc.substring(20,producDesc.length());
                canvas.drawText(productStr1, BaseApplication.getInstance().screenWidth/2, DisplayUtil.dipToPx(446), productDesTextPaint);
                canvas.drawText(productStr2, BaseApplication.getInstance().screenWidth/2, DisplayUtil.dipToPx(465), productDesTextPaint);


                // When the list price exceeds the sale price, for example "¥99.00" against
                // "¥79.00", the sale price is right-aligned ending 5dp right of center. The
                // struck-through list price then starts 15dp right of center. Otherwise only the
                // sale price is drawn, centered.
                if(priceInt>saleInt){
                    canvas.drawText(salePrice, BaseApplication.getInstance().screenWidth/2+DisplayUtil.dipToPx(5), DisplayUtil.dipToPx(490), priceTextPaint);
                    canvas.drawText(price, BaseApplication.getInstance().screenWidth/2+DisplayUtil.dipToPx(15), DisplayUtil.dipToPx(489), lineTextPaint);
                }else {
                    canvas.drawText(salePrice, BaseApplication.getInstance().screenWidth/2, DisplayUtil.dipToPx(490), defaultRedTextPaint);
                }

            }else {
                canvas.drawText(producDesc, BaseApplication.getInstance().screenWidth/2, DisplayUtil.dipToPx(446), productDesTextPaint);

                if(priceInt>saleInt){
                    canvas.drawText(salePrice, BaseApplication.getInstance().screenWidth/2+DisplayUtil.dipToPx(5), DisplayUtil.dipToPx(471), priceTextPaint);
                    canvas.drawText(price, BaseApplication.getInstance().screenWidth/2+DisplayUtil.dipToPx(15), DisplayUtil.dipToPx(470), lineTextPaint);
                }else {
                    canvas.drawText(salePrice, BaseApplication.getInstance().screenWidth/2, DisplayUtil.dipToPx(471), defaultRedTextPaint);
                }
            }

            // The QR code is a 40dp square at 35dp from the left and 65dp above the bottom. Its
            // two hint lines start at 80dp with baselines 48dp and 32dp above the bottom.
            Bitmap qrCodeResource = BitmapUtil.scaleBitmap(qrCode, DisplayUtil.dipToPx(40), DisplayUtil.dipToPx(40));
            canvas.drawBitmap(qrCodeResource, DisplayUtil.dipToPx(35), BaseApplication.getInstance().screenHeight-DisplayUtil.dipToPx(65), bgTextPaint);

            canvas.drawText(context.getString(R.string.share_two_code), DisplayUtil.dipToPx(80), BaseApplication.getInstance().screenHeight-DisplayUtil.dipToPx(48), defaultTextPaint);
            canvas.drawText(context.getString(R.string.share_download), DisplayUtil.dipToPx(80), BaseApplication.getInstance().screenHeight-DisplayUtil.dipToPx(32), defaultTextPaint);

            Bitmap shareLogoResource = BitmapUtil.scaleBitmap(shareLogo,  DisplayUtil.dipToPx(40), DisplayUtil.dipToPx(40));
            // The 40dp logo starts 75dp from the right edge, so it ends 35dp from it, matching the
            // QR code's left margin.
            canvas.drawBitmap(shareLogoResource, BaseApplication.getInstance().screenWidth-DisplayUtil.dipToPx(75), BaseApplication.getInstance().screenHeight-DisplayUtil.dipToPx(65), bgTextPaint);
        }

        return result;
    }

}
