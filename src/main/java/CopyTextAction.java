/*
 * Swing text action that copies the event's text component selection to the clipboard.
 */
import java.awt.event.ActionEvent;

import javax.swing.text.TextAction;

public class CopyTextAction  extends TextAction {
  public CopyTextAction (String name) {
   super(name);
  }
 public void actionPerformed(ActionEvent e) {
  getTextComponent(e).copy();
 }
}
