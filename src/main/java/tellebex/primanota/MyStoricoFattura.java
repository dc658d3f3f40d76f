/*
 * Internal frame showing a registration's payment history as a tree. The root names the document
 * type, document number and date, and the registration number and date. Each due date (Scadenza)
 * loaded for the registration becomes a child node with its paid flag. Under each due date there
 * is one node per settling Partita, showing the document date of the paying registration and the
 * partita amount. The inner tree builds all nodes from the outer reg field while it is
 * constructed, running database loads per due date and per partita.
 */
package tellebex.primanota;

import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.scadenziario.InsiemeScadenze;
import tellebex.scadenziario.Scadenza;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Iterator;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.WindowConstants;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import utils.Funzioni;

public class MyStoricoFattura extends javax.swing.JInternalFrame
{

	/**
	 * Albero con lo storico della fattura
	 */
	MyTree jTree1;
	private Funzioni f = new Funzioni();

	/**
	 * Read by MyTree's field initializer and by setTree, so it has to be set before the tree is
	 * created.
	 */
	private Registrazione reg;

	/**
	 * Costruisce la finestra con lo storico della registrazione indicata
	 *
	 * @param r registrazione di cui mostrare lo storico
	 */
	public MyStoricoFattura(Registrazione r)
	{
		super();
		// Assigned before new MyTree() because the tree's root initializer and setTree both read
		// reg during that construction.
		this.reg=r;
		this.setOpaque(false);

		jTree1 = new MyTree();
		JScrollPane jScrollPane1 = new JScrollPane();
		// pack runs while the content pane is still empty; the stored size, 700x350 on the first
		// open, then replaces it.
		initComponents();
		jScrollPane1.setViewportView(jTree1);
		getContentPane().add(jScrollPane1, BorderLayout.CENTER);

		// Single selection: only one node can be selected at a time.
		jTree1.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		jTree1.setOpaque(false);
		jScrollPane1.setOpaque(false);

		//scarico le dimensioni e la posizione e le applico a me stesso
		setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(),
				new Point(200, 0)));
		setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(),
				new Dimension(700, 350)));

	}

	/**
	 * Inizializza tutti i componenti
	 */
	private void initComponents()
	{//GEN-BEGIN:initComponents

		setClosable(true);
		// Disposing on close frees the frame, so each history view is a new instance built for one
		// registration.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setIconifiable(true);
		setMaximizable(true);
		setResizable(true);
		setTitle("Storico Fattura");
		addComponentListener(new ComponentAdapter()
		{
			@Override
			public void componentMoved(ComponentEvent evt)
			{
				posizione_finestra(evt);
			}

			@Override
			public void componentResized(ComponentEvent evt)
			{
				finestra_ridimensionata(evt);
			}
		}
		);

		pack();
	}//GEN-END:initComponents

	//salva la posizione della finestra
	private void posizione_finestra(ComponentEvent evt)
	{//GEN-FIRST:event_posizione_finestra
		ConfigurazioneFinestre.SetPoint(getClass().getName(), getLocation());

	}//GEN-LAST:event_posizione_finestra

	//scrive le nuove dimensioni nell'oggetto
	private void finestra_ridimensionata(ComponentEvent evt)
	{//GEN-FIRST:event_finestra_ridimensionata
		ConfigurazioneFinestre.SetDimension(getClass().getName(), getSize());

	}//GEN-LAST:event_finestra_ridimensionata

	/**
	 * @param args the command line arguments
	 */
	public static void main(String[] args)
	{
		java.awt.EventQueue.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				new MyStoricoFattura(null).setVisible(true);
			}
		});
	}

	class MyTree extends JTree implements TreeExpansionListener
	{

		/**
		 * The label is built once from the registration as it is at construction; later changes to
		 * reg do not update it.
		 */
		DefaultMutableTreeNode root = new DefaultMutableTreeNode((reg.getCc().getTm().getTipo_causale()+" N°"+reg.getNum_doc()+" del "+reg.getData_docIt()+"\r"
				+ "\r Registrazione N° "+reg.getNum_reg()+" del "+reg.getData_regIt()));

		public MyTree()
		{
			// Children are attached to root before the model wraps it, so the model starts with
			// the full tree and needs no insert events.
			setTree();
			setModel(new DefaultTreeModel(root));

			addTreeExpansionListener(this);

		}

		public void setTree()
		{

			DefaultMutableTreeNode nscadenza = null;
			DefaultMutableTreeNode npagamento = null;

			// The filter selects only the due dates of this registration; caricamento gets an
			// empty ORDER BY fragment.
			String w = " where id_registro=" + reg.getIdregistro();
			InsiemeScadenze insieme_s = new InsiemeScadenze();
			insieme_s.caricamento(w, "");
			Iterator i = insieme_s.vettoreS.iterator();
			while (i.hasNext())
			{
				Scadenza s = (Scadenza) i.next();
				// Has to run before getI_partite_saldo is read below, since the settling partite
				// are read from there.
				s.seleziona_partite_di_saldo();
				
				
				String pagato=f.si_no(s.getPagato());
				nscadenza = new DefaultMutableTreeNode("Scadenza del " + s.getData_scadenza()+"\n"
						+ "\r Pagata= "+pagato);
				Iterator i_p = s.getI_partite_saldo().vettoreP.iterator();
				while (i_p.hasNext())
				{
					Partita p = (Partita) i_p.next();
					Registrazione temp = new Registrazione();
					// Loads the registration that holds the partita, so its document date can
					// label the payment node.
					temp.seleziona(p.getId_registro());

					Partita p2=new Partita();
					p2.setId(p.getId_p_rif());
					p2.seleziona();
					// For example, a partita of 150 from a registration dated 10-03 shows as
					// "Pagamento del 10-03 di € 150".
					npagamento = new DefaultMutableTreeNode(" Pagamento del " + temp.getData_docIt() + " di € " + p.getImporto());
					nscadenza.add(npagamento);
				}
				root.add(nscadenza);
			}

		}

		@Override
		public void treeExpanded(TreeExpansionEvent e)
		{
			TreePath path = e.getPath();
			String str = (String) ((DefaultMutableTreeNode) path.
					getLastPathComponent()).
					getUserObject();
			// The cast expects a String user object, which is what setTree creates. Expansion is
			// undone only for a node labelled exactly "Parent 3"; other nodes expand normally.
			if (str.equals("Parent 3"))
			{
				setExpandedState(path, false);
			}
		}

		@Override
		public void treeCollapsed(TreeExpansionEvent e)
		{
		}

	}
}
