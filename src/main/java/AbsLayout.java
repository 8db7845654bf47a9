import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 *  <p>Title: AbsLayout</p>
 * 	<p>Description: The absolute layout that AceGui places its panels with</p>
 */
public class AbsLayout extends AbsoluteLayout {
}
