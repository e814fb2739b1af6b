/*
 * Saves a snapshot of a Swing panel as a JPEG file: the panel is painted into an off-screen image
 * of its current size, then encoded with the JDK's com.sun JPEG codec.
 */
package Utility;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

public class FileUtility {

  JFileChooser panel = new JFileChooser();

  public static boolean writeJPEG(JPanel component, String filename) {
    // Uses quality 1.0, the top of the codec's 0.0 to 1.0 range.
    return writeJPEG(component, filename, 1.0f);
  }

  public static boolean writeJPEG(JPanel component, String filename, float quality) {
    try {
      OutputStream out = new FileOutputStream(filename);

      // Create the image
      int w = component.getWidth();
      int h = component.getHeight();
      BufferedImage image = (BufferedImage) component.createImage(w, h);

      // Paint the component into the image
      Graphics g = image.getGraphics();
      // paintAll draws the panel together with its child components into the image.
      component.paintAll(g);

      // Save the image in JPEG format
      JPEGEncodeParam param = JPEGCodec.getDefaultJPEGEncodeParam(image);
      // The second argument forces baseline-compatible quantization tables.
      param.setQuality(quality, true);

      JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out, param);
      encoder.encode(image);

      // Close the output stream.
      out.close();

      return true;
    }
    catch (IOException e) {
      // Any I/O failure on opening, encoding or closing is reported as false rather than thrown.
      return false;
    }
  }


} //End of FileUtility
