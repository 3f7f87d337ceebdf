/*
 * Stand-in for the Pelnero app's backend: the pictures it serves, drawn with java.awt (headless):
 * solid placeholders for the images the data names, and the captcha.
 */
package com.pelnero.stub;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Random;

import javax.imageio.ImageIO;

final class Pictures {

    private Pictures() {
    }

    /** A width x height PNG of one colour (0xrrggbb). */
    static byte[] solid(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        g.dispose();
        return png(image);
    }

    /** The captcha picture showing text, with a few lines across it. */
    static byte[] captcha(String text) {
        Random random = new Random();
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xeef3f8));
        g.fillRect(0, 0, 120, 48);
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(0x9fb4c8));
            g.drawLine(random.nextInt(120), random.nextInt(48), random.nextInt(120), random.nextInt(48));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(0x20 + random.nextInt(0x40), 0x30 + random.nextInt(0x40), 0x60 + random.nextInt(0x60)));
            g.drawString(text.substring(i, i + 1), 12 + i * 26, 34 + random.nextInt(7) - 3);
        }
        g.dispose();
        return png(image);
    }

    private static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
