/*
 * Plays the MIDlet on a 400 x 300 landscape device and checks that the landscape key map holds in
 * all four picture rotations. The digit that steps the piece one column left changes with the
 * rotation. In the upright picture, 4 turns the piece and 2 drops it.
 */
import static application_frame.Phone.moved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import application_frame.Phone;

/** The MIDlet on the landscape phone stand-in (stubs/landscape/device.xml): the yoko key maps. */
public class LandscapePhoneTest {

	@Test
	public void eachDirectionTakesItsLandscapeKeyMap() throws Exception {
		Phone.start("--device", "landscape/device.xml");
		assertEquals("400x300", Phone.frame.getWidth() + "x" + Phone.frame.getHeight());
		Phone.press('5');
		// In each direction the landscape map's digit for left is the upright map's quick right.
		int[][] lefts = { { 0, '8' }, { 5, '4' }, { 3, '2' }, { 6, '6' } };
		for (int[] left : lefts) {
			if (left[0] != 0) Phone.press('*');
			// Phone.dir must match the rotation the '*' press moved to, and field() must measure
			// the field again. Otherwise shadow() reads the cells through the old turn.
			Phone.dir = left[0];
			Phone.field();
			List<int[]> shadow = Phone.shadow();
			Phone.press(left[1]);
			assertEquals("direction " + left[0], moved(shadow, 0, -1), moved(Phone.shadow(), 0, 0));
			Phone.press('5');
		}
		Phone.press('*');
		Phone.dir = 0;
		Phone.field();
		for (int i = 0; i < 8 && Phone.isSquare(Phone.shadow()); i++) Phone.press('2');
		List<int[]> shadow = Phone.shadow();
		Phone.press('4');
		assertNotEquals("4 turns it right", moved(shadow, 0, 0), moved(Phone.shadow(), 0, 0));
		shadow = Phone.shadow();
		Phone.press('2');
		assertTrue("2 drops it at once", moved(Phone.cells(Phone.grid(), "F"), 0, 0).containsAll(moved(shadow, 0, 0)));
	}
}
