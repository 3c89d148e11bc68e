package com.drabevo.frtravel.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of a start: the stand-in server, then the launcher activity (Loading) until it hands over to
 * Welcome, whose texts are printed and whose picture is saved to target/welcome.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void start() throws Exception {
		Welcome welcome = AppTestSupport.startApp();
		View screen = welcome.getWindow().getDecorView();
		System.out.println("Screen: " + welcome.getClass().getName());
		System.out.println("Texts: " + AppTestSupport.texts(screen));
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		FileOutputStream out = new FileOutputStream("target/welcome.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Picture: target/welcome.png");
	}
}
