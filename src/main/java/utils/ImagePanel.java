package utils;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/**
 * Panel showing the image read from a file path, sized to the image; an unreadable file leaves
 * it empty.
 */
public class ImagePanel extends JPanel {

    private BufferedImage immagine;

    public ImagePanel(String path) {
        try {
            // ImageIO.read returns null, without an exception, when no reader knows the format.
            // That is why immagine is checked for null in both places.
            immagine = ImageIO.read(new File(path));
        } catch (IOException e) {
            MyTrace.log.severe("Immagine non leggibile: " + path);
            Funzioni.LogStackTrace(e);
        }
        if (immagine != null)
            setPreferredSize(new Dimension(immagine.getWidth(), immagine.getHeight()));
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (immagine != null)
            g.drawImage(immagine, 0, 0, this);
    }
}
