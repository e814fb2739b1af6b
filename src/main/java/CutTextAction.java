/*
 * Swing text action that cuts the event's text component selection to the clipboard.
 */
import java.awt.event.ActionEvent;

import javax.swing.text.TextAction;

public class CutTextAction  extends TextAction {
  public CutTextAction (String name) {
    super(name);
  }
  public void actionPerformed(ActionEvent e) {
   getTextComponent(e).cut();
 }
}
