/*
 * Builds a fixed JTree of result categories for display and selection. Every node's user object is
 * an OidNode made from an index and a label. A root holds five result groups, the block group
 * holds four partition methods, and each method holds the same three htSNP criteria. The tree
 * overrides its tooltip to show the hovered node's path.
 */
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The result tree.
 */
public class LDTree {

    /**
     * Created once in the constructor; callers read this field to embed the tree.
     */
    public JTree m_tree;

    /**
     * This method builds the tree of result nodes.
     */
    public LDTree() {

	// The root uses index 1; below it, each node's index counts from 0 among its siblings.
	DefaultMutableTreeNode top = new DefaultMutableTreeNode(new OidNode(1,
									    "Result"));

	// Top-level children 0 to 4 appear in this order under the root.
	top.add(new DefaultMutableTreeNode(new OidNode(0, 
						       "Frequency Spectrum")));
	top.add(new DefaultMutableTreeNode(new OidNode(1,
						       "Haplotype Estimation result")));
	top.add(new DefaultMutableTreeNode(new OidNode(2,
						       "Result haplotypes")));
	// Kept in a variable because the four partition-method nodes are attached under it.
	DefaultMutableTreeNode node_block = 
	    new DefaultMutableTreeNode(new OidNode(3,"Block partition result"));
	top.add(node_block);
	/////////////////////////////
	DefaultMutableTreeNode node_block1 = 
	    new DefaultMutableTreeNode(new OidNode(0,"Chromosome Coverage (Patil et al., 2001)"));
	node_block.add(node_block1);
	// Each method builds its own three criterion nodes, because a tree node can have only one
	// parent, and adding a node elsewhere would move it.
	DefaultMutableTreeNode node_htSNP11 = 
	    new DefaultMutableTreeNode(new OidNode(0,"Alpha-percent Coverage (Patil et al., 2001)"));
	DefaultMutableTreeNode node_htSNP12 = 
	    new DefaultMutableTreeNode(new OidNode(1,"Haplotype Diversity (Johnson et al., 2001)"));
	DefaultMutableTreeNode node_htSNP13 = 
	    new DefaultMutableTreeNode(new OidNode(2,"Weighted-average haplotype r square (Weale et al., 2003)"));
	// Criteria are added in index order 0, 1, 2, so index matches child position.
	node_block1.add(node_htSNP11);
	node_block1.add(node_htSNP12);
	node_block1.add(node_htSNP13);
	//////////////////////////////
	DefaultMutableTreeNode node_block2 = 
	    new DefaultMutableTreeNode(new OidNode(1,"Mean of Pairwise |D'| (Reich et al., 2001)"));
	// Second partition method, index 1, gets the same three criteria.
	node_block.add(node_block2);
	DefaultMutableTreeNode node_htSNP21 = 
	    new DefaultMutableTreeNode(new OidNode(0,"Alpha-percent Coverage (Patil et al., 2001)"));
	DefaultMutableTreeNode node_htSNP22 = 
	    new DefaultMutableTreeNode(new OidNode(1,"Haplotype Diversity (Johnson et al., 2001)"));
	DefaultMutableTreeNode node_htSNP23 = 
	    new DefaultMutableTreeNode(new OidNode(2,"Weighted-average haplotype r square (Weale et al., 2003)"));
	node_block2.add(node_htSNP21);
	node_block2.add(node_htSNP22);
	node_block2.add(node_htSNP23);
	/////////////////////////////////
	DefaultMutableTreeNode node_block3 = 
	    new DefaultMutableTreeNode(new OidNode(2,"Confidence limits of pairwise |D'| (Gabriel et al., 2002)"));
	// Third partition method, index 2.
	node_block.add(node_block3);
	DefaultMutableTreeNode node_htSNP31 = 
	    new DefaultMutableTreeNode(new OidNode(0,"Alpha-percent Coverage (Patil et al., 2001)"));
	DefaultMutableTreeNode node_htSNP32 = 
	    new DefaultMutableTreeNode(new OidNode(1,"Haplotype Diversity (Johnson et al., 2001)"));
	DefaultMutableTreeNode node_htSNP33 = 
	    new DefaultMutableTreeNode(new OidNode(2,"Weighted-average haplotype r square (Weale et al., 2003)"));
	node_block3.add(node_htSNP31);
	node_block3.add(node_htSNP32);
	node_block3.add(node_htSNP33);
	/////////////////////////////////
	DefaultMutableTreeNode node_block4 = 
	    new DefaultMutableTreeNode(new OidNode(3,"No historical recombination (Wang et al., 2002)"));
	// Fourth partition method, index 3, completes the four children of node_block.
	node_block.add(node_block4);
	DefaultMutableTreeNode node_htSNP41 = 
	    new DefaultMutableTreeNode(new OidNode(0,"Alpha-percent Coverage (Patil et al., 2001)"));
	DefaultMutableTreeNode node_htSNP42 = 
	    new DefaultMutableTreeNode(new OidNode(1,"Haplotype Diversity (Johnson et al., 2001)"));
	DefaultMutableTreeNode node_htSNP43 = 
	    new DefaultMutableTreeNode(new OidNode(2,"Weighted-average haplotype r square (Weale et al., 2003)"));
	node_block4.add(node_htSNP41);
	node_block4.add(node_htSNP42);
	node_block4.add(node_htSNP43);
	///////////////////////////////////
	DefaultMutableTreeNode node_LD = 
	    new DefaultMutableTreeNode(new OidNode(4,
						   "LD analysis result"));
	// The LD group is the fifth root child, index 4, with one leaf.
	top.add(node_LD);
	node_LD.add(new DefaultMutableTreeNode(new OidNode(0,"D'")));

	// Anonymous JTree subclass whose tooltip comes from the node path under the mouse.
	m_tree = new JTree(top){
		public String getToolTipText(MouseEvent e){
		    // The field is assigned by the time tooltips are asked for, so the reference inside
		    // the subclass resolves to this tree.
		    TreePath path = m_tree.getPathForLocation(e.getX(),e.getY());
		    // No row under the pointer means no tooltip.
		    if(path == null)
			return null;

		    // Path runs from the root down to the hovered node.
		    Object [] nodes = path.getPath();
		    String oid = "";
		    
		    for (int k=0;k<nodes.length;k++){
			DefaultMutableTreeNode treenode;
			treenode = (DefaultMutableTreeNode)nodes[k];
			// This cast relies on every node built above holding an OidNode.
			OidNode nd = (OidNode)treenode.getUserObject();
			// Each level adds a dot then the node's getName() value, so a criterion four levels
			// deep yields four dot-led parts, root first.
			oid += "."+nd.getName();
		    }

		    return oid;
		}
	    };
    }
}
