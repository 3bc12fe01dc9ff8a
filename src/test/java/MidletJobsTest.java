/*
 * Checks each job of the tetris MIDlet from the outside. Every test starts the MIDlet afresh
 * through Phone and gives it upright-map keys or pointer taps and drags. Results are judged only
 * from the screen (read back as a grid of cell marks), from the hi-score.dat record and from the
 * current Displayable. Pieces come at random, so tests compare sets of "row,column" cells, mostly
 * the shadow's, before and after an input rather than fixed positions.
 */
import static application_frame.Phone.moved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.MIDletBridge;

import application_frame.MessageBoxMIDP20;
import application_frame.Phone;

/**
 * One test a job of the MIDlet (../shared/JOBS.md), each on the MIDlet started afresh in
 * MicroEmulator's headless device, with the keys of the upright key map.
 */
public class MidletJobsTest {

	/** The blocks in the field: the piece, the landed ones and the shadow in colour. */
	static List<int[]> blocks(String grid) {
		// An empty result is how the tests tell that the field is hidden, as on the title and
		// pause screens.
		return Phone.cells(grid, "AFo");
	}

	/**
	 * Returns the lowest row among the cells, or -1 for an empty list; a falling piece whose
	 * bottom grows has moved down.
	 */
	static int bottom(List<int[]> cells) {
		int bottom = -1;
		for (int[] cell : cells) bottom = Math.max(bottom, cell[0]);
		return bottom;
	}

	/**
	 * Returns the leftmost column; it starts at 10, one past the last column, so an empty list
	 * gives 10.
	 */
	static int left(List<int[]> cells) {
		int left = 10;
		for (int[] cell : cells) left = Math.min(left, cell[1]);
		return left;
	}

	/** Starts a game and drops pieces until the falling one is not the square, which turns alike. */
	static void startGame() throws Exception {
		// '6' drops the piece at once, up to 8 times, until a piece that is not the square falls,
		// since the turning checks need a shadow that changes when turned.
		Phone.press('5');
		for (int i = 0; i < 8 && Phone.isSquare(Phone.shadow()); i++) Phone.press('6');
	}

	static String record() throws Exception {
		String record = Phone.record();
		return record == null ? "" : record;
	}

	@Test
	public void startShowsTheTitleAndReadsSavedScoresAndSettings() throws Exception {
		// The stored record names the quads high hi-tetris; the saved one must carry the same 3
		// under hi-quads and no longer hold the old name.
		Phone.startWith("hi-lines=7/hi-tetris=3/st-dn=2/");
		assertTrue(Phone.grid(), blocks(Phone.grid()).isEmpty());
		assertTrue("title", Phone.text(6, 8) > 0);
		Phone.press(-6); // the size key saves what was read
		String saved = record();
		assertTrue(saved, saved.contains("hi-lines=7/") && saved.contains("hi-quads=3/") && saved.contains("st-dn=2/"));
		assertFalse(saved, saved.contains("hi-tetris"));
	}

	@Test
	public void anyOtherKeyStartsAGameThatTheTimerDrops() throws Exception {
		Phone.start();
		Phone.press('5');
		String grid = Phone.grid();
		List<int[]> shadow = Phone.shadow();
		assertEquals(grid, 4, shadow.size());
		assertTrue("LINES and QUADS", Phone.text(0, 2) > 0);
		// Cell (9, 0) holds the next piece; a channel of 0x71 or more is brighter than the 0x70
		// text grey.
		assertTrue("next piece", Phone.lit(9, 0, 0x71) > 0);
		int row = bottom(Phone.cells(grid, "A"));
		// Two seconds of timer ticks must lower the piece, while the shadow, where it would land,
		// stays put.
		Thread.sleep(2000);
		Phone.sync();
		assertTrue(Phone.grid(), bottom(Phone.cells(Phone.grid(), "A")) > row);
		assertEquals(moved(shadow, 0, 0), moved(Phone.shadow(), 0, 0));
	}

	@Test
	public void keysMoveTurnAndDropThePiece() throws Exception {
		Phone.start();
		startGame();
		List<int[]> shadow = Phone.shadow();
		// '4' steps one column left and -4 steps back; '2' and '1' then turn the piece one way and
		// back, changing the shadow and restoring it.
		Phone.press('4');
		assertEquals(moved(shadow, 0, -1), moved(Phone.shadow(), 0, 0));
		Phone.press(-4);
		assertEquals(moved(shadow, 0, 0), moved(Phone.shadow(), 0, 0));
		Phone.press('2');
		assertNotEquals(moved(shadow, 0, 0), moved(Phone.shadow(), 0, 0));
		Phone.press('1');
		assertEquals(moved(shadow, 0, 0), moved(Phone.shadow(), 0, 0));
		int row = bottom(Phone.cells(Phone.grid(), "A"));
		Phone.press(-2);
		assertTrue(Phone.grid(), bottom(Phone.cells(Phone.grid(), "A")) > row);
		// '7' shoves the piece to column 0, and '6' drops it, so the landed cells include the old
		// shadow and a new four-cell shadow appears.
		Phone.press('7');
		assertEquals(0, left(Phone.shadow()));
		shadow = Phone.shadow();
		Phone.press('6');
		String grid = Phone.grid();
		assertTrue(grid, moved(Phone.cells(grid, "F"), 0, 0).containsAll(moved(shadow, 0, 0)));
		assertEquals(grid, 4, Phone.shadow().size());
	}

	@Test
	public void fullRowsAreRemovedAndCounted() throws Exception {
		Phone.start();
		Phone.press('5');
		// Pieces come at random: the row where this one lands lowest is filled around it beforehand.
		Field game = Phone.midlet.getClass().getDeclaredField("TetrisObj_");
		game.setAccessible(true);
		Object tetris = game.get(Phone.midlet);
		Field table = tetris.getClass().getDeclaredField("nFiledTable_");
		table.setAccessible(true);
		int[][] field = (int[][]) table.get(tetris);
		List<int[]> shadow = Phone.shadow();
		int row = bottom(shadow);
		List<int[]> above = new ArrayList<int[]>();
		for (int[] cell : shadow) if (cell[0] < row) above.add(cell);
		// Fills every other cell of the shadow's lowest row, so the drop with '6' completes
		// exactly that row.
		for (int c = 0; c < 10; c++) {
			if (!moved(shadow, 0, 0).contains(row + "," + c)) field[row + 2][c + 1] = 0x11;
		}
		Phone.press('6');
		// The cleared row takes the piece's bottom cells with it; the piece's cells above come
		// down one row and are all that stays landed.
		assertEquals(Phone.grid(), moved(above, 1, 0), moved(Phone.cells(Phone.grid(), "F"), 0, 0));
		Phone.press('0', '4'); // a drawing option, which saves the highs
		assertTrue(record(), record().startsWith("hi-lines=1/hi-quads=0/"));
	}

	@Test
	public void pauseKeyShowsPauseAndResumes() throws Exception {
		Phone.start();
		Phone.press('5');
		List<int[]> shadow = Phone.shadow();
		// '3' pauses: the field is hidden and PAUSE is drawn in rows 6 and 7. A '4' while paused
		// must not move the piece, which the unchanged shadow after -8 resumes bears out.
		Phone.press('3');
		assertTrue(Phone.grid(), blocks(Phone.grid()).isEmpty());
		assertTrue("PAUSE", Phone.text(6, 8) > 0);
		Phone.press('4');
		assertTrue(Phone.grid(), blocks(Phone.grid()).isEmpty());
		Phone.press(-8);
		assertEquals(moved(shadow, 0, 0), moved(Phone.shadow(), 0, 0));
		assertEquals(0, Phone.text(6, 8));
	}

	@Test
	public void gameOverGraysTheRowsAndShowsTheResult() throws Exception {
		Phone.start();
		Phone.press('5');
		Set<Integer> grayRows = new HashSet<Integer>();
		// Drops pieces with '6' for at most 20 seconds, until the result dialog replaces the
		// frame. Each count of gray rows between 1 and 19 is noted; more than one count means the
		// rows gray over several frames.
		for (long end = System.currentTimeMillis() + 20000; Phone.current() == Phone.frame && System.currentTimeMillis() < end;) {
			Phone.press('6');
			Set<Integer> rows = new HashSet<Integer>();
			for (int[] cell : Phone.cells(Phone.grid(), "G")) rows.add(cell[0]);
			if (rows.size() > 0 && rows.size() < 20) grayRows.add(rows.size());
		}
		assertTrue("rows turn gray one by one: " + grayRows, grayRows.size() > 1);
		assertTrue(Phone.current() instanceof MessageBoxMIDP20);
		MessageBoxMIDP20 dialog = (MessageBoxMIDP20) Phone.current();
		assertEquals("Finish", dialog.getTitle());
		String message = ((StringItem) dialog.get(1)).getLabel();
		assertTrue(message, message.startsWith("Game Result -") && message.contains("lines   : 0 / 0")
				&& message.contains("quads : 0 / 0"));
		assertTrue(record(), record().startsWith("hi-lines=0/hi-quads=0/"));
		// Item 3 is the dialog's OK button, as FrameworkTest's answer(3) shows; it returns to the
		// frame, whose title text is awaited for up to 2 seconds.
		dialog.commandAction(null, dialog.get(3));
		for (int i = 0; i < 40 && Phone.text(6, 8) == 0; i++) Thread.sleep(50);
		assertEquals(Phone.frame, Phone.current());
		assertTrue(Phone.grid(), blocks(Phone.grid()).isEmpty());
	}

	@Test
	public void drawingOptionsRedrawTheFieldAndAreSaved() throws Exception {
		Phone.start();
		startGame();
		// '0' then '4' turns on raised edges: the top-left pixel of a piece cell becomes a
		// lightened edge with a channel at 0xff.
		Phone.press('0', '4');
		List<int[]> piece = Phone.cells(Phone.grid(), "A");
		int[] cell = piece.get(piece.size() - 1);
		int corner = Phone.rgb(Phone.screen(), cell[1] * Phone.cellW(), cell[0] * Phone.cellH());
		assertEquals("a raised edge, lighter than the block", 0xff, Math.max(corner >> 16, Math.max((corner >> 8) & 0xff, corner & 0xff)));
		assertTrue(record(), record().contains("st-df=1/"));
		Phone.press('#');
		assertEquals(4, Phone.shadow().size());
		assertTrue("the shadow in gray", Phone.cells(Phone.grid(), "o").isEmpty());
		assertTrue(record(), record().contains("st-ds=1/"));
		Phone.press('0', '6');
		assertTrue("the next piece in one colour", Phone.lit(9, 0, 0x71) == 0 && Phone.lit(9, 0, 0x70) > 0);
		assertTrue(record(), record().contains("st-dn=1/"));
	}

	@Test
	public void sizeKeyCyclesFourSizes() throws Exception {
		Phone.start();
		Set<String> sizes = new HashSet<String>();
		int[] first = Phone.field().clone();
		// Three presses of -6 and one of '0' '1' each step the size. st-sc goes 2, 3, 0, 1, that
		// is (i + 2) % 4, and four steps bring back the first size.
		int[][] keys = { { -6 }, { -6 }, { -6 }, { '0', '1' } };
		for (int i = 0; i < 4; i++) {
			Phone.press(keys[i]);
			sizes.add(Phone.field()[2] + "x" + Phone.field()[3]);
			assertTrue(record(), record().contains("st-sc=" + (i + 2) % 4 + "/"));
		}
		assertEquals(sizes.toString(), 4, sizes.size());
		assertEquals(first[2] + "x" + first[3], Phone.field()[2] + "x" + Phone.field()[3]);
	}

	@Test
	public void rotationTurnsThePictureAndTheKeyMap() throws Exception {
		Phone.start();
		int[] upright = Phone.field().clone();
		// '*' turns the picture to rotation 5, swapping the field's width and height; Phone.dir is
		// set by hand so that field() and the cell reads turn alike.
		Phone.press('*');
		Phone.dir = 5;
		int[] turned = Phone.field();
		assertEquals(upright[2] + "x" + upright[3], turned[3] + "x" + turned[2]);
		assertTrue(record(), record().contains("st-rt=5/"));
		Phone.press('5');
		List<int[]> shadow = Phone.shadow();
		Phone.press('2'); // left, turned a quarter
		assertEquals(moved(shadow, 0, -1), moved(Phone.shadow(), 0, 0));
		int[][] keys = { { -7 }, { '0', '2' }, { '*' } };
		int[] dirs = { 3, 6, 0 };
		for (int i = 0; i < 3; i++) {
			Phone.press(keys[i]);
			assertTrue(record(), record().contains("st-rt=" + dirs[i] + "/"));
		}
	}

	@Test
	public void deleteKeyRemovesTheScoreStore() throws Exception {
		Phone.startWith("hi-lines=7/hi-quads=3/");
		// '0' '9' deletes hi-score.dat. The next save by -6 writes it anew with both highs at 0,
		// so 7 and 3 are not written back.
		Phone.press('0', '9');
		assertNull(Phone.record());
		Phone.press(-6);
		assertTrue(record(), record().startsWith("hi-lines=0/hi-quads=0/"));
		Phone.press('0', '9');
		Phone.start("--rms", "file"); // on no store the start makes an empty one
		Phone.press('0', '9');
		assertNull(Phone.record());
	}

	@Test
	public void debugLineAndSystemInformationAreDrawn() throws Exception {
		Phone.start();
		assertEquals(0, Phone.text(17, 20) + Phone.text(1, 5));
		Phone.press('0', '8', '0', '3');
		assertTrue("debug line", Phone.text(17, 20) > 0);
		assertTrue("system information", Phone.text(1, 5) > 0);
	}

	@Test
	public void quitKeyClosesTheMidlet() throws Exception {
		Phone.start();
		// The keys go straight to keyPressed, without press()'s release and sync; after '0' '7'
		// the emulator's current MIDlet is no longer this one.
		Phone.frame.keyPressed('0');
		Phone.frame.keyPressed('7');
		assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void tapsAndFlicksPlayThePiece() throws Exception {
		Phone.start();
		// Positions are in field cells: a tap mid-field starts the game, a low tap on the left
		// steps the piece left, and one on the right steps it back.
		Phone.pointer(5, 10);
		List<int[]> shadow = Phone.shadow();
		assertEquals(4, shadow.size());
		Phone.pointer(1, 15);
		assertEquals(moved(shadow, 0, -1), moved(Phone.shadow(), 0, 0));
		Phone.pointer(8.5, 15);
		assertEquals(moved(shadow, 0, 0), moved(Phone.shadow(), 0, 0));
		// Three 3-pixel drags move one column right; a 12-pixel flick left sends the piece to the
		// wall, and a flick down lands it on the shadow.
		Phone.pointer(5, 15, 3, 0, 3, 0, 3, 0);
		assertEquals("a slow drag steps", moved(shadow, 0, 1), moved(Phone.shadow(), 0, 0));
		Phone.pointer(5, 15, -12, 0);
		assertEquals("a flick left", moved(shadow, 0, -left(shadow)), moved(Phone.shadow(), 0, 0));
		shadow = Phone.shadow();
		Phone.pointer(5, 15, 0, 12);
		assertEquals("a flick down", moved(shadow, 0, 0), moved(Phone.cells(Phone.grid(), "F"), 0, 0));
		for (int i = 0; i < 8 && Phone.isSquare(Phone.shadow()); i++) Phone.pointer(5, 15, 0, 12);
		shadow = Phone.shadow();
		Phone.pointer(5, 3);
		assertNotEquals("a tap in the middle top turns it", moved(shadow, 0, 0), moved(Phone.shadow(), 0, 0));
		Phone.pointer(5, 15, 0, -12);
		assertEquals("a flick up turns it back", moved(shadow, 0, 0), moved(Phone.shadow(), 0, 0));
	}
}
