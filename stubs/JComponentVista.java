// Stand-in for the outside printing helper LDAapp's Print uses: a Pageable that paints a Swing
// component onto pages of the given format, tiled across pages or, with scaleToFit, shrunk onto one.
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

import javax.swing.JComponent;

public class JComponentVista implements Pageable, Printable {

    private final JComponent component;
    private final PageFormat format;
    private double scale = 1.0;

    public JComponentVista(JComponent component, PageFormat format) {
        this.component = component;
        this.format = format;
    }

    public void scaleToFit(boolean useSymmetricScaling) {
        double sx = format.getImageableWidth() / Math.max(1, component.getWidth());
        double sy = format.getImageableHeight() / Math.max(1, component.getHeight());
        scale = Math.min(1.0, useSymmetricScaling ? Math.min(sx, sy) : sx);
    }

    private int columns() {
        return (int) Math.ceil(component.getWidth() * scale / format.getImageableWidth());
    }

    private int rows() {
        return (int) Math.ceil(component.getHeight() * scale / format.getImageableHeight());
    }

    public int getNumberOfPages() {
        return Math.max(1, columns() * rows());
    }

    public PageFormat getPageFormat(int pageIndex) {
        return format;
    }

    public Printable getPrintable(int pageIndex) {
        return this;
    }

    public int print(Graphics g, PageFormat pf, int pageIndex) {
        if (pageIndex >= getNumberOfPages()) return NO_SUCH_PAGE;
        int cols = Math.max(1, columns());
        Graphics2D g2 = (Graphics2D) g;
        g2.translate(pf.getImageableX() - (pageIndex % cols) * pf.getImageableWidth(),
                     pf.getImageableY() - (pageIndex / cols) * pf.getImageableHeight());
        g2.scale(scale, scale);
        component.paint(g2);
        return PAGE_EXISTS;
    }
}
