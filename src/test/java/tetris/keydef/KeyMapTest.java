/*
 * Checks the eight MIDP 2.0 key maps by reflection: every method of the key-definition interface
 * is asked whether a key code on a layer fires it, and the tests assert on the collected action
 * names. The three tests share the MAPS array and the actions helper: one limits how many actions
 * a code fires, one fixes the shift layer, and one ties each landscape map to an upright one.
 */
package tetris.keydef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The eight key maps: upright (tate) and landscape (yoko), each in four directions. */
public class KeyMapTest {
	/**
	 * Order matters: the landscape test reads upright maps from indexes 0 to 3 and landscape maps
	 * from 4 to 7, both in the order basic, 090, 180, 270.
	 */
	static final ITetrisKeyDefMIDP20[] MAPS = {
		new TetrisKeyDefMIDP20_tate_basic(), new TetrisKeyDefMIDP20_tate_rot090(),
		new TetrisKeyDefMIDP20_tate_rot180(), new TetrisKeyDefMIDP20_tate_rot270(),
		new TetrisKeyDefMIDP20_yoko_basic(), new TetrisKeyDefMIDP20_yoko_rot090(),
		new TetrisKeyDefMIDP20_yoko_rot180(), new TetrisKeyDefMIDP20_yoko_rot270() };

	/** The actions a code fires: n_modi 1 is the layer after the shift key 0. */
	static List<String> actions(ITetrisKeyDefMIDP20 map, int code, int modi) throws Exception {
		List<String> actions = new ArrayList<String>();
		for (Method m : ITetrisKeyDefMIDP20.class.getMethods()) {
			// Every interface method is invoked as a (code, layer) predicate, and the first two
			// characters of its name are dropped to leave the action name the tests compare with.
			if ((Boolean) m.invoke(map, code, modi)) actions.add(m.getName().substring(2));
		}
		return actions;
	}

	static String name(ITetrisKeyDefMIDP20 map) {
		return map.getClass().getSimpleName();
	}

	@Test
	public void noCodeFiresTwoActionsAndEachDigitFiresOne() throws Exception {
		List<Integer> codes = new ArrayList<Integer>(Arrays.asList((int) '*', (int) '#', -256, -257, -258, -259));
		for (int code = '0'; code <= '9'; code++) codes.add(code);
		for (int code = -11; code <= -1; code++) codes.add(code);
		for (ITetrisKeyDefMIDP20 map : MAPS) {
			for (int modi = 0; modi <= 1; modi++) {
				for (int code : codes) {
					List<String> actions = actions(map, code, modi);
					String where = name(map) + " code " + code + " layer " + modi + ": " + actions;
					// Any code may fire at most one action on either layer, but digits 1 to 9 must
					// fire exactly one.
					assertTrue(where, actions.size() <= 1);
					if ('1' <= code && code <= '9') assertEquals(where, 1, actions.size());
				}
			}
		}
	}

	@Test
	public void theShiftLayerHoldsTheSameCommandsInEveryMap() throws Exception {
		String[] commands = { "APP_SIZE", "APP_ROTATE", "SYS_INFO", "CHANGE_BLOCK_DRAWING_TYPE",
				"CHANGE_SHADOW_BLOCK_TYPE", "CHANGE_NEXT_BLOCK_TYPE", "APP_QUIT", "DEBUG", "DELETE_HISCORE_FILE" };
		for (ITetrisKeyDefMIDP20 map : MAPS) {
			assertEquals(name(map), Arrays.asList("VSHIFT"), actions(map, '0', 0));
			for (int digit = 1; digit <= 9; digit++) {
				// Digit d on layer 1 must fire commands[d - 1], so 3 gives SYS_INFO and 9 gives
				// DELETE_HISCORE_FILE.
				assertEquals(name(map) + " 0 then " + digit, Arrays.asList(commands[digit - 1]), actions(map, '0' + digit, 1));
			}
		}
	}

	@Test
	public void landscapeMapsTakeTheUprightDigitsTurnedOneStep() throws Exception {
		for (int i = 0; i < 4; i++) {
			// Landscape step i is paired with upright step i - 1, wrapping around: i 0 gives
			// yoko_basic with tate_rot270, and i 1 gives yoko_rot090 with tate_basic.
			ITetrisKeyDefMIDP20 yoko = MAPS[4 + i], tate = MAPS[(i + 3) % 4];
			for (int code = '1'; code <= '9'; code++) {
				assertEquals(name(yoko) + " " + (char) code, actions(tate, code, 0), actions(yoko, code, 0));
			}
		}
	}
}
