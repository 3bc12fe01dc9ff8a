/*
 * Exercises the window framework inside the emulator on a 400 x 300 landscape device, started once
 * for the whole class. It covers the OK/Cancel message box that blocks its caller, the parameter
 * records with their separators, numbers, texts and renames, and the timer thread's printed ticks.
 * A minimal client draws a single red pixel, which lets the tests follow the frame's placement,
 * rotation and pointer mapping back to client coordinates.
 */
package application_frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;

import application_frame.lib_append.Point;
import application_frame.lib_append.TimerThread;

/**
 * The window framework, inside the emulator on the landscape phone stand-in: the calls the game
 * does not make (message box with Cancel, text parameters, the timer thread), the parameter
 * records' rules, and the frame's rotation and size.
 */
public class FrameworkTest {

	@BeforeClass
	public static void phone() throws Exception {
		Phone.start("--device", "landscape/device.xml");
	}

	/**
	 * Show blocks until a button is pressed, so it runs on its own thread. Meanwhile this one
	 * waits for the box, checks its caption and message and presses item button. It returns Show's
	 * answer, or -1 if Show had not returned within the 3-second join.
	 */
	static int answer(final int button) throws Exception {
		final int[] pressed = { -1 };
		Thread caller = new Thread() {
			public void run() {
				pressed[0] = MessageBoxMIDP20.Show("Caption", "Message", MessageBoxMIDP20.ENUM_MB_TYPE.MB_OK_CANCEL,
						Phone.midlet, Phone.frame);
			}
		};
		caller.start();
		for (int i = 0; i < 100 && !(Phone.current() instanceof MessageBoxMIDP20); i++) Thread.sleep(20);
		MessageBoxMIDP20 box = (MessageBoxMIDP20) Phone.current();
		assertEquals("Caption", box.getTitle());
		assertEquals("Message", ((StringItem) box.get(1)).getLabel());
		box.commandAction(null, box.get(button));
		caller.join(3000);
		assertSame(Phone.frame, Phone.current());
		return pressed[0];
	}

	@Test
	public void messageBoxAnswersTheButtonPressed() throws Exception {
		assertEquals(MessageBoxMIDP20.ENUM_BTN_TYPE.BTN_CANCEL, answer(4));
		assertEquals(MessageBoxMIDP20.ENUM_BTN_TYPE.BTN_OK, answer(3));
		String tall = "";
		for (int i = 0; i < 40; i++) tall += "line " + i + "\n";
		// A 40-line message in either box type only has to build without an exception.
		for (int type = 0; type <= 1; type++) new MessageBoxMIDP20(tall, "Caption", type, Phone.midlet, Phone.frame);
	}

	@Test
	public void parametersRoundTripThroughARecordStore() throws Exception {
		assertFalse(ParamIOMIDP10.IsFileExist("params"));
		// With the store IsFileExist made now deleted, the later true can only come from the save.
		RecordStore.deleteRecordStore("params"); // the empty store it made is closed
		ParamIOMIDP10 out = new ParamIOMIDP10();
		// Both sides use the same separators, ':' and ';', so the load reads back the two
		// parameters.
		out.setSepratorChar(":", ";");
		out.setParam("name", "abc");
		out.setParam("vol", 5);
		out.saveStateToFile("params");
		assertTrue(ParamIOMIDP10.IsFileExist("params"));
		ParamIOMIDP10 in = new ParamIOMIDP10();
		in.setSepratorChar(":", ";");
		assertEquals(2, in.loadStateFromFile("params"));
		assertEquals("abc", in.getParam("name").strText_);
		assertEquals(5, in.getParam("vol").nNum_);
	}

	/**
	 * Saves under "rules" and returns record 1 as raw text, so tests see the exact separators and
	 * order.
	 */
	static String saved(ParamIOMIDP10 params) throws Exception {
		params.saveStateToFile("rules");
		RecordStore rs = RecordStore.openRecordStore("rules", false);
		String record = new String(rs.getRecord(1));
		rs.closeRecordStore();
		return record;
	}

	@Test
	public void aParameterIsANumberOrATextAndNamesCanChange() throws Exception {
		RecordStore rs = RecordStore.openRecordStore("rules", true);
		byte[] record = "a=42/b=x y/c=7".getBytes();
		rs.addRecord(record, 0, record.length);
		rs.closeRecordStore();
		ParamIOMIDP10 params = new ParamIOMIDP10();
		assertEquals("c has no end mark", 2, params.loadStateFromFile("rules"));
		assertEquals("42 is read as a number", 42, params.getParam("a").nNum_);
		assertEquals("x y", params.getParam("b").strText_);
		// b turns from text to number and a from number to text. An empty text for a is saved as
		// 0, and the order a, b stays.
		params.setParam("b", 3);
		params.setParam("a", "");
		assertEquals("a=0/b=3/", saved(params));
		params.setParam("b", "t");
		assertEquals("a=0/b=t/", saved(params));
		// After b becomes d, b is gone and a second rename fails; d keeps b's place and value.
		assertTrue(params.renameParamName("b", "d"));
		assertFalse(params.renameParamName("b", "e"));
		assertEquals("a=0/d=t/", saved(params));
	}

	@Test
	public void timerThreadTicksUntilEnd() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		TimerThread timer = new TimerThread();
		try {
			timer.start(10);
			Thread.sleep(200);
			timer.end();
		} finally {
			System.setOut(out);
		}
		String lines = printed.toString();
		// With a 10 ms period over 200 ms, splitting on WM_TIMER followed by a digit must give
		// more than 5 pieces.
		assertTrue(lines, lines.startsWith("WM_TIMER_start") && lines.trim().endsWith("WM_TIMER_end"));
		assertTrue(lines, lines.split("WM_TIMER[0-9]").length > 5);
	}

	/** Notes what the frame hands on, and draws one red point at (5, 7) of its 60 x 40 client. */
	static class Client implements IWindowMessageFunctionsMIDP10 {
		IWindowControllerMIDP20 wc;
		String sizes = "";
		Point down;
		boolean place = true;
		/**
		 * Asks for a 1000 x 1000 client, yet the sizes log records 400x300, the screen's size;
		 * WM_SIZE shrinks the window to 60 x 40.
		 */
		public void WM_CREATE(IWindowControllerMIDP20 wc, IWindowCreateParamMIDP10 wcp) {
			this.wc = wc;
			wcp.setTimer(0);
			wcp.setClientSize(1000, 1000);
		}
		public void WM_SIZE(IWindowControllerMIDP20 wc, int n_width, int n_height) {
			sizes += n_width + "x" + n_height + " ";
			wc.setWindowSize(60, 40);
			if (place) wc.setLocation(10, 20);
		}
		public void WM_PAINT(IWindowControllerMIDP20 wc, Graphics g) {
			g.setColor(0x202020);
			g.fillRect(0, 0, 60, 40);
			g.setColor(0xff0000);
			g.fillRect(5, 7, 1, 1);
		}
		public void WM_MOUSEDOWN(IWindowControllerMIDP20 wc, Point pt, int n_modi) { down = pt; }
		public void WM_TIMER(IWindowControllerMIDP20 wc) {}
		public void WM_KEYDOWN(IWindowControllerMIDP20 wc, int n_key_code, int n_modi) {}
		public void WM_KEYUP(IWindowControllerMIDP20 wc, int n_key_code, int n_modi) {}
		public void WM_CLOSE(IWindowControllerMIDP20 wc) {}
		public void WM_MOUSEMOVE(IWindowControllerMIDP20 wc, Point pt, int n_modi) {}
		public void WM_MOUSEUP(IWindowControllerMIDP20 wc, Point pt, int n_modi) {}
	}

	/** The red point on the screen, once it is no longer where it was. */
	static int[] red(int[] last) throws Exception {
		// Polls up to 100 times, 20 ms apart, until a red pixel shows somewhere other than last.
		// The scan keeps the last red pixel in row order, and last comes back unchanged if nothing
		// moves.
		int[] red = last;
		for (int i = 0; i < 100 && Arrays.equals(red, last); i++) {
			Thread.sleep(20);
			BufferedImage img = Phone.screen();
			for (int y = 0; y < img.getHeight(); y++) {
				for (int x = 0; x < img.getWidth(); x++) {
					if ((img.getRGB(x, y) & 0xffffff) == 0xff0000) red = new int[] { x, y };
				}
			}
		}
		return red;
	}

	@Test
	public void aFrameItsClientDoesNotPlaceDrawsAtTheScreensCorner() throws Exception {
		Client client = new Client();
		client.place = false;
		Display.getDisplay(Phone.midlet).setCurrent(new MidletFrameMIDP20(Phone.midlet, client));
		Phone.sync();
		Rectangle paintable = ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).getDisplayPaintable();
		// The unplaced window's point (5, 7) must appear at the display's paintable origin plus
		// (5, 7).
		assertEquals(Arrays.toString(new int[] { paintable.x + 5, paintable.y + 7 }), Arrays.toString(red(new int[0])));
	}

	@Test
	public void framePointsBackToWhatItDrewInEachRotationAndKeepsToTheScreen() throws Exception {
		Client client = new Client();
		MidletFrameMIDP20 frame = new MidletFrameMIDP20(Phone.midlet, client);
		Display.getDisplay(Phone.midlet).setCurrent(frame);
		Rectangle paintable = ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).getDisplayPaintable();
		int[] red = {};
		// For each rotation, the red pixel is found on screen and pressed in display coordinates;
		// the client must get back (5, 7), with one pixel of rounding allowed.
		for (int dir : new int[] { 0, 5, 3, 6 }) {
			client.wc.WM_ROTATE(dir);
			client.wc.WM_SIZE(1000, 1000);
			red = red(red);
			frame.pointerPressed(red[0] - paintable.x, red[1] - paintable.y);
			assertTrue("rotation " + dir + ": " + client.down.x + "," + client.down.y,
					Math.abs(client.down.x - 5) <= 1 && Math.abs(client.down.y - 7) <= 1);
		}
		// One size comes at creation, then one per rotation; rotations 5 and 6 swap width and
		// height.
		assertEquals("400x300 400x300 300x400 400x300 300x400 ", client.sizes);
	}
}
