// Stand-in for the maker's utility library: holds only what this project calls.
package org.zenritec.commons.captcha.builder;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.zenritec.sdk.toolkit.captcha.ImageBase64Captcha;
import org.zenritec.sdk.toolkit.captcha.builder.CaptchaBuilder;
import org.zenritec.sdk.toolkit.captcha.builder.ImageCaptchaType;

/**
 * Draws a random alphanumeric code on a white image and returns it with the image as Base64.
 */
public class DefaultCaptchaBuilder implements CaptchaBuilder {

    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz";

    private static final SecureRandom RANDOM = new SecureRandom();

    public DefaultCaptchaBuilder() {
    }

    @Override
    public ImageBase64Captcha<String> buildStringImageBase64Captcha(int width, int height, int codeLength,
                                                                    ImageCaptchaType imageCaptchaType) {
        StringBuilder code = new StringBuilder(codeLength);
        for (int i = 0; i < codeLength; i++) {
            code.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }

        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, width, height);

            g.setStroke(new BasicStroke(1f));
            for (int i = 0; i < 4; i++) {
                int grey = 170 + RANDOM.nextInt(60);
                g.setColor(new Color(grey, grey, grey));
                g.drawLine(RANDOM.nextInt(width), RANDOM.nextInt(height), RANDOM.nextInt(width), RANDOM.nextInt(height));
            }

            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, height * 3 / 4));
            int step = width / (codeLength + 1);
            int y = height * 3 / 4;
            for (int i = 0; i < codeLength; i++) {
                g.setColor(new Color(RANDOM.nextInt(100), RANDOM.nextInt(100), RANDOM.nextInt(100)));
                g.drawString(String.valueOf(code.charAt(i)), step / 2 + i * step, y);
            }
        } finally {
            g.dispose();
        }

        ImageCaptchaType type = imageCaptchaType == null ? ImageCaptchaType.PNG : imageCaptchaType;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, type.name().toLowerCase(Locale.ROOT), out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new ImageBase64Captcha<>(code.toString(), Base64.getEncoder().encodeToString(out.toByteArray()));
    }
}
