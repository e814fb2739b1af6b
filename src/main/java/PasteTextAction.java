/*
 * Swing text action that pastes the clipboard into whichever text component fired the event.
 */
import java.awt.event.ActionEvent;

import javax.swing.text.TextAction;

public class PasteTextAction
    extends TextAction {
  public PasteTextAction(String name) {
    super(name);
  }

  public void actionPerformed(ActionEvent e) {
    getTextComponent(e).paste();
  }
}
