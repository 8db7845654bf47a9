import org.netbeans.lib.awtextra.AbsoluteConstraints;

/**
 *  <p>Title: AbsConstraints</p>
 * 	<p>Description: Position and size of a component in an AbsLayout</p>
 */
public class AbsConstraints extends AbsoluteConstraints {

	public AbsConstraints (int x, int y, int width, int height) {
		super (x, y, width, height);
	}
}
