package Utility;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

/*FileUtility.java 
Used for saving the panel to an image on the computer*/

public class FileUtility 
{
	//File chooser
	JFileChooser panel = new JFileChooser();
	
	//Set max quality
	public static boolean writeJPEG(JPanel panel, String fileName)
	{
		return writeJPEG(panel, fileName, 1.0f);
	}
	
	//Writes the panel to a JPEG image
	public static boolean writeJPEG(JPanel panel, String fileName, float quality)
	{
		try
		{
			OutputStream output = new FileOutputStream(fileName);
			
			// createImage returns null when the panel is not displayable, and the cast then fails;
			// the panel must be showing with a nonzero size.
			BufferedImage image = (BufferedImage) panel.createImage(panel.getWidth(), panel.getHeight());
			panel.paintAll(image.getGraphics());
			
			JPEGEncodeParam param = JPEGCodec.getDefaultJPEGEncodeParam(image);
			// Quality runs from 0.0 to 1.0; the one-argument overload passes 1.0 for maximum.
			param.setQuality(quality, true);
			
			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(output, param);
			encoder.encode(image);
			output.close();
		}
		catch(IOException e)
		{
			// Only I/O failures return false; runtime exceptions propagate.
			return false;
		}
		
		return true;
	}
}
