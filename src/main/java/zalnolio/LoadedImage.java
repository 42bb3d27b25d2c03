/*
 * Loads one image by resource path; on IOException it prints the stack trace and image stays null.
 */
package zalnolio;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class LoadedImage {
	Image image;

	public LoadedImage(String fileName) {
		try {
			this.image = Image.createImage(fileName);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
