package application_frame;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Test helper: runs tetris_main_j2me_midlet20 in MicroEmulator's headless device, gives input
 * through the frame's public key and pointer methods, and reads what the MIDlet leaves: the
 * current Displayable, the record store hi-score.dat and the picture on the device's display.
 */
public class Phone {
	public static final String STORE = "hi-score.dat";
	/** colours the MIDlet draws with: the empty cell's outline and fill, and its text */
	static final int LINE = 0x303030, EMPTY = 0x202020, TEXT = 0x707070, GRAY = 0x636363;

	public static MIDlet midlet;
	public static MidletFrameMIDP20 frame;
	/** the picture's rotation, as the frame takes it (0, 5, 3 or 6); the test keeps it */
	public static int dir = 0;
	/** the field on the display: x, y, width and height, as found by field() */
	static int[] field;

	/** Starts the MIDlet afresh (record stores in memory); extra takes e.g. --device. */
	public static void start(String... extra) throws Exception {
		quit();
		List<String> args = new ArrayList<String>(Arrays.asList("--appclassloader", "system"));
		args.addAll(Arrays.asList(extra));
		args.add("tetris_main_j2me_midlet20");
		MIDlet old = midlet;
		Headless.main(args.toArray(new String[0]));
		for (int i = 0; i < 100; i++) {
			midlet = MIDletBridge.getCurrentMIDlet();
			if (midlet != old && current() instanceof MidletFrameMIDP20) break;
			Thread.sleep(50);
		}
		frame = (MidletFrameMIDP20) current();
		dir = 0;
		// The emulator may still show the launcher that the last MIDlet's end brought up.
		for (int i = 0; i < 100 && (field()[2] < 10 || text(6, 8) == 0); i++) {
			frame.repaint();
			Thread.sleep(50);
		}
	}

	/** Starts the MIDlet on a file record store whose hi-score.dat holds the record given. */
	public static void startWith(String record) throws Exception {
		start("--rms", "file");
		RecordStore rs = RecordStore.openRecordStore(STORE, true);
		if (rs.getNumRecords() == 0) rs.addRecord(record.getBytes(), 0, record.length());
		else rs.setRecord(1, record.getBytes(), 0, record.length());
		rs.closeRecordStore();
		start("--rms", "file");
	}

	/** Ends a MIDlet left running (0 then 7), so that its timer stops. */
	static void quit() throws Exception {
		if (midlet == null || MIDletBridge.getCurrentMIDlet() != midlet) return;
		for (int key : new int[] { '0', '7' }) frame.keyPressed(key);
	}

	public static Displayable current() {
		return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
	}

	/** Waits until the event thread has painted what is asked for so far. */
	public static void sync() throws InterruptedException {
		for (int i = 0; i < 2; i++) {
			final CountDownLatch done = new CountDownLatch(1);
			Display.getDisplay(midlet).callSerially(new Runnable() {
				public void run() { done.countDown(); }
			});
			done.await(5, TimeUnit.SECONDS);
		}
	}

	public static void press(int... keys) throws InterruptedException {
		for (int key : keys) {
			frame.keyPressed(key);
			frame.keyReleased(key);
		}
		sync();
	}

	/** Taps the field at cell (c, r), offset by (dx, dy) pixels on the screen for a drag. */
	public static void pointer(double c, double r, int... drag) throws InterruptedException {
		int[] p = at((int) (c * cellW()), (int) (r * cellH()));
		Rectangle paintable = ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).getDisplayPaintable();
		int x = p[0] - paintable.x, y = p[1] - paintable.y;
		frame.pointerPressed(x, y);
		for (int i = 0; i + 1 < drag.length; i += 2) frame.pointerDragged(x += drag[i], y += drag[i + 1]);
		frame.pointerReleased(x, y);
		sync();
	}

	/** hi-score.dat's record, or null when the store is not there. */
	public static String record() throws Exception {
		if (!Arrays.asList(stores()).contains(STORE)) return null;
		RecordStore rs = RecordStore.openRecordStore(STORE, false);
		String s = new String(rs.getRecord(1));
		rs.closeRecordStore();
		return s;
	}

	public static String[] stores() {
		String[] names = RecordStore.listRecordStores();
		return names == null ? new String[0] : names;
	}

	public static BufferedImage screen() {
		return (BufferedImage) ((J2SEMutableImage) DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage()).getImage();
	}

	/** Finds the field by the outlines of its empty cells; call it while the field is empty. */
	public static int[] field() {
		BufferedImage img = screen();
		int x0 = img.getWidth(), y0 = img.getHeight(), x1 = -1, y1 = -1;
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				if ((img.getRGB(x, y) & 0xffffff) != LINE) continue;
				x0 = Math.min(x0, x); y0 = Math.min(y0, y); x1 = Math.max(x1, x); y1 = Math.max(y1, y);
			}
		}
		return field = new int[] { x0, y0, x1 - x0 + 1, y1 - y0 + 1 };
	}

	static boolean swapped() { return dir == 5 || dir == 6; }
	public static int cellW() { return (swapped() ? field[3] : field[2]) / 10; }
	public static int cellH() { return (swapped() ? field[2] : field[3]) / 20; }

	/** The display's pixel for the field's own point (x, y), turned as the frame turns it. */
	static int[] at(int x, int y) {
		int w = 10 * cellW(), h = 20 * cellH();
		switch (dir) {
		case 5: return new int[] { field[0] + h - 1 - y, field[1] + x };
		case 3: return new int[] { field[0] + w - 1 - x, field[1] + h - 1 - y };
		case 6: return new int[] { field[0] + y, field[1] + w - 1 - x };
		default: return new int[] { field[0] + x, field[1] + y };
		}
	}

	public static int rgb(BufferedImage img, int x, int y) {
		int[] p = at(x, y);
		return img.getRGB(p[0], p[1]) & 0xffffff;
	}

	/**
	 * The field, a line a row: '.' empty, 'A' the falling piece, 'F' a landed block, 'G' one gone
	 * gray at the game's end, 'o' a dim coloured cell (the shadow), 'g' a dim gray one.
	 */
	public static String grid() {
		BufferedImage img = screen();
		StringBuilder sb = new StringBuilder();
		for (int r = 0; r < 20; r++) {
			for (int c = 0; c < 10; c++) {
				// the colour most of the cell's inside has, past the text drawn over it
				java.util.Map<Integer, Integer> counts = new java.util.HashMap<Integer, Integer>();
				int most = EMPTY, best = 0;
				for (int y = 1; y < cellH() - 1; y++) {
					for (int x = 1; x < cellW() - 1; x++) {
						int col = rgb(img, c * cellW() + x, r * cellH() + y);
						Integer n = counts.get(col);
						counts.put(col, n = (n == null) ? 1 : n + 1);
						if (n > best) { best = n; most = col; }
					}
				}
				int red = most >> 16, green = (most >> 8) & 0xff, blue = most & 0xff;
				int max = Math.max(red, Math.max(green, blue));
				sb.append(most == EMPTY ? '.' : most == GRAY ? 'G' : max >= 230 ? 'A' : max >= 150 ? 'F'
						: (red == green && green == blue) ? 'g' : 'o');
			}
			sb.append('\n');
		}
		return sb.toString();
	}

	/** The cells of the grid that hold one of the marks, as {row, column}. */
	public static List<int[]> cells(String grid, String marks) {
		List<int[]> list = new ArrayList<int[]>();
		for (int i = 0; i < grid.length(); i++) {
			if (marks.indexOf(grid.charAt(i)) >= 0) list.add(new int[] { i / 11, i % 11 });
		}
		return list;
	}

	/** The cells as "row,column" strings, moved by (dr, dc). */
	public static Set<String> moved(List<int[]> cells, int dr, int dc) {
		Set<String> set = new HashSet<String>();
		for (int[] cell : cells) set.add((cell[0] + dr) + "," + (cell[1] + dc));
		return set;
	}

	/** Whether the cells are the square piece, which looks the same however it is turned. */
	public static boolean isSquare(List<int[]> cells) {
		int[] first = cells.get(0);
		return moved(cells, 0, 0).equals(moved(Arrays.asList(first, new int[] { first[0], first[1] + 1 },
				new int[] { first[0] + 1, first[1] }, new int[] { first[0] + 1, first[1] + 1 }), 0, 0));
	}

	/** The shadow's cells, as the piece would land, below the labels that rows 0 and 1 hold. */
	public static List<int[]> shadow() {
		List<int[]> cells = cells(grid(), "og");
		while (!cells.isEmpty() && cells.get(0)[0] < 2) cells.remove(0);
		return cells;
	}

	/** Pixels of cell (c, r) with a channel at least min: for the next piece in cell (9, 0). */
	public static int lit(int c, int r, int min) {
		BufferedImage img = screen();
		int n = 0;
		for (int y = r * cellH(); y < (r + 1) * cellH(); y++) {
			for (int x = c * cellW(); x < (c + 1) * cellW(); x++) {
				int col = rgb(img, x, y);
				if (Math.max(col >> 16, Math.max((col >> 8) & 0xff, col & 0xff)) >= min) n++;
			}
		}
		return n;
	}

	/** Pixels drawn in the text colour in the field's rows r0 to r1 - 1. */
	public static int text(int r0, int r1) {
		BufferedImage img = screen();
		int n = 0;
		for (int y = r0 * cellH(); y < r1 * cellH(); y++) {
			for (int x = 0; x < 10 * cellW(); x++) {
				if (rgb(img, x, y) == TEXT) n++;
			}
		}
		return n;
	}
}
