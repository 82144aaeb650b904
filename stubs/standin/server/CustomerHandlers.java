/*
 * Stand-in of the bike-share backend: the app's start, the splash ad that the operators set (its
 * picture, like the banners' pictures, a file of the OSS bucket) and the newest release of the app.
 */
package standin.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class CustomerHandlers {

    /** The splash ad (title, link, jumpTime in seconds, advertUrl...); null when none is set. */
    public static volatile Map<String, Object> advert;
    /** The newest release of the app that the operators published: its version code, url and notes. */
    public static volatile int releaseVersionCode;
    public static volatile String releaseUrl = "http://" + OssHandlers.HOST + "/" + OssHandlers.BUCKET + "/release/app.apk", releaseNotes = "";

    static {
        State.OBJECTS.put("advert/splash.png", picture(360, 640, new Color(0x2F, 0x9B, 0xFF)));
        State.OBJECTS.put("banner/ride-card.png", picture(537, 110, new Color(0xFF, 0xB4, 0x00)));
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("onLine", 1);
        ad.put("title", "春季骑行节");
        ad.put("link", "");
        ad.put("jumpTime", 3);
        ad.put("advertUrl", "http://" + OssHandlers.HOST + "/" + OssHandlers.BUCKET + "/advert/splash.png");
        ad.put("addTime", System.currentTimeMillis());
        ad.put("updateTime", System.currentTimeMillis());
        advert = ad;
    }

    static void register() {
        Routes.add("/userapp/app_home_advert/find_advert", request -> advert);
        // the app's version code is b; status 0 means that no newer release exists
        Routes.add("/userapp/device/msg", request -> {
            Map<String, Object> update = new LinkedHashMap<>();
            update.put("status", Integer.parseInt(request.require("b")) < releaseVersionCode ? 1 : 0);
            update.put("url", releaseUrl);
            update.put("description", releaseNotes);
            return update;
        });
    }

    private static byte[] picture(int width, int height, Color color) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
