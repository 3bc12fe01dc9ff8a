/*
 * Drives the Tetris rules directly, without the MIDlet. An App callback always hands out the stick
 * and records the score, cleared rows and game ends. The tests write into the game's table to
 * build situations and read it back: columns 1 to 10 are the field, row 21 the lowest row, and a
 * falling stick holds 7 and a landed one 0x17.
 */
package tetris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The game's rules, played as the MIDlet plays them, with the stick (block 7) every time. */
public class TetrisTest {
	/**
	 * GetRandom's answer; each cell of that block holds STICK + 1, and FIXED is or-ed in once it
	 * lands.
	 */
	static final int STICK = 6, FIXED = 0x10;

	/** Stands in for the MIDlet's side: gives the stick and notes what the game reports. */
	static class App implements Tetris.IAppFunctions {
		String score = "";
		List<Integer> fixed = new ArrayList<Integer>();
		int ends = 0;
		public int GetRandom(int n_max) { return STICK; }
		public void UpdateScore(int n_score, int n_tetris) { score = n_score + "/" + n_tetris; }
		public void FixedBlock(int n_line) { fixed.add(n_line); }
		public void DrawBlockRect(int n_x, int n_y, int n_color, int en_type) {}
		public void DrawNextBlock(Tetris.IBlockInfo block, int n_color) {}
		public void GameEnd() { ends++; }
	}

	Tetris game = new Tetris();
	App app = new App();

	@Before
	public void start() {
		// Sets the callbacks, resets the game and runs one update, so each test begins with a
		// stick in play.
		game.tetrisSetProgram(app);
		game.tetrisInit();
		game.tetrisUpdate();
	}

	/**
	 * A key as the MIDlet hands it on: the state is updated unless the game ended, and the key's
	 * release is handed on as no input.
	 */
	boolean input(int key, int times) {
		// Returns the last key's result, true once the game has ended, and then the update is
		// skipped.
		boolean over = false;
		for (int i = 0; i < times; i++) {
			over = game.tetrisInput(key);
			if (!over) game.tetrisUpdate();
			game.tetrisInput(Tetris.ENUM_INPUT.KI_NONE);
		}
		return over;
	}

	/** The cells holding the given value, as "row,column" of the whole table. */
	List<String> cells(int value) {
		List<String> cells = new ArrayList<String>();
		for (int y = 0; y < game.nFiledTable_.length; y++) {
			for (int x = 1; x <= 10; x++) {
				if (game.nFiledTable_[y][x] == value) cells.add(y + "," + x);
			}
		}
		return cells;
	}

	List<String> piece() {
		return cells(STICK + 1);
	}

	void fill(int row, int from, int to) {
		for (int x = from; x <= to; x++) game.nFiledTable_[row][x] = FIXED | 1;
	}

	@Test
	public void wallsFloorAndBlocksStopThePiece() {
		// Ten left steps stop at column 1; quick right goes to 10, and quick down lands in row 21
		// without ending the game.
		input(Tetris.ENUM_INPUT.KI_LEFT, 10);
		assertEquals(Arrays.asList("2,1", "2,2", "2,3", "2,4"), piece());
		input(Tetris.ENUM_INPUT.KI_QUICK_RIGHT, 1);
		assertEquals(Arrays.asList("2,7", "2,8", "2,9", "2,10"), piece());
		assertFalse(input(Tetris.ENUM_INPUT.KI_QUICK_DOWN, 1));
		assertEquals(Arrays.asList("21,7", "21,8", "21,9", "21,10"), cells(FIXED | STICK + 1));
		input(Tetris.ENUM_INPUT.KI_QUICK_RIGHT, 1);
		// The second stick rests on the first, in row 20.
		input(Tetris.ENUM_INPUT.KI_DOWN, 30);
		assertEquals(Arrays.asList("20,7", "20,8", "20,9", "20,10", "21,7", "21,8", "21,9", "21,10"),
				cells(FIXED | STICK + 1));
	}

	@Test
	public void aTimerTickBetweenAKeyAndItsUpdateTakesTheKeysMoveIntoAccount() {
		input(Tetris.ENUM_INPUT.KI_DOWN, 5);
		fill(8, 3, 3);
		// The left key is given without its update. The tick must apply it before dropping, so the
		// stick lands at columns 3 to 6 on the block at 8,3 instead of falling past it at 4 to 7.
		game.tetrisInput(Tetris.ENUM_INPUT.KI_LEFT);
		game.nDownCount_ = 2; // the next tick drops the piece
		game.tetrisTimer();
		game.tetrisUpdate();
		assertEquals(Arrays.asList("8,3"), cells(FIXED | 1));
		assertEquals("moved left, then landed", Arrays.asList("7,3", "7,4", "7,5", "7,6"), cells(FIXED | STICK + 1));
	}

	@Test
	public void turningAtAWallKicksThePieceOrKeepsIt() {
		input(Tetris.ENUM_INPUT.KI_ROTATE_RIGHT, 1);
		input(Tetris.ENUM_INPUT.KI_QUICK_LEFT, 1);
		assertEquals(Arrays.asList("1,1", "2,1", "3,1", "4,1"), piece());
		input(Tetris.ENUM_INPUT.KI_ROTATE_RIGHT, 1);
		assertEquals("one to the right", Arrays.asList("2,1", "2,2", "2,3", "2,4"), piece());
		input(Tetris.ENUM_INPUT.KI_ROTATE_LEFT, 1);
		input(Tetris.ENUM_INPUT.KI_QUICK_RIGHT, 1);
		assertEquals(Arrays.asList("1,10", "2,10", "3,10", "4,10"), piece());
		input(Tetris.ENUM_INPUT.KI_ROTATE_LEFT, 1);
		assertEquals("two to the left", Arrays.asList("2,7", "2,8", "2,9", "2,10"), piece());
		input(Tetris.ENUM_INPUT.KI_ROTATE_LEFT, 1);
		input(Tetris.ENUM_INPUT.KI_LEFT, 3);
		assertEquals(Arrays.asList("1,5", "2,5", "3,5", "4,5"), piece());
		// Blocks on both sides in rows 1 to 4 leave no room for the horizontal stick, so the turn
		// is refused.
		for (int y = 1; y <= 4; y++) {
			fill(y, 3, 4);
			fill(y, 6, 7);
		}
		input(Tetris.ENUM_INPUT.KI_ROTATE_RIGHT, 1);
		assertEquals("no room to turn", Arrays.asList("1,5", "2,5", "3,5", "4,5"), piece());
	}

	@Test
	public void fullRowsAreRemovedAndTheirPositionsHandedOn() {
		// Column 1 is left open in rows 18 to 21 for a vertical stick dropped at the wall.
		for (int y = 18; y <= 21; y++) fill(y, 2, 10);
		game.nFiledTable_[17][5] = FIXED | 2;
		input(Tetris.ENUM_INPUT.KI_ROTATE_RIGHT, 1);
		input(Tetris.ENUM_INPUT.KI_QUICK_LEFT, 1);
		input(Tetris.ENUM_INPUT.KI_QUICK_DOWN, 1);
		// Cleared rows reach FixedBlock packed one per byte, lowest byte first: 18, 19, 20, 21.
		assertEquals(Arrays.asList(18 | 19 << 8 | 20 << 16 | 21 << 24), app.fixed);
		assertEquals("4/1", app.score);
		assertEquals("the rows above come down", Arrays.asList("21,5"), cells(FIXED | 2));

		fill(18, 2, 10);
		fill(19, 2, 10);
		// Row 20 also lacks column 2, so only rows 18, 19 and 21 clear: 3 more lines and no quad.
		fill(20, 3, 10);
		fill(21, 2, 10);
		input(Tetris.ENUM_INPUT.KI_ROTATE_RIGHT, 1);
		input(Tetris.ENUM_INPUT.KI_QUICK_LEFT, 1);
		input(Tetris.ENUM_INPUT.KI_QUICK_DOWN, 1);
		assertEquals(Arrays.asList(18 | 19 << 8 | 21 << 16), app.fixed.subList(1, 2));
		assertEquals("three rows are no quad", "7/1", app.score);
	}

	@Test
	public void aPieceThatCannotComeInEndsTheGame() {
		// With column 5 filled from row 3 down, the first stick lands in row 2, where the next one
		// cannot come in.
		for (int y = 3; y <= 21; y++) fill(y, 5, 5);
		assertTrue(input(Tetris.ENUM_INPUT.KI_QUICK_DOWN, 1));
		assertEquals(1, app.ends);
	}
}
