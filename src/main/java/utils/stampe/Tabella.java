/*
 * Lays out a bordered text table as Stringa and Linea elements on the Segnalibro's current page,
 * wrapping cell text to fit column widths. The constructor scales the supplied widths in
 * proportion to LARGHEZZA. print emits a bold header and then each data row, and uses the y field
 * as its running cursor. Whenever y reaches yLimit, a clone of the page is appended to the printer
 * job's book and the page list is cleared. splitString measures with the fm field, which print
 * sets before every call.
 */
package utils.stampe;

public class Tabella extends OggettoToPrint{

	/**
	 * After construction these sum to about LARGHEZZA when widths are supplied; print lowers each
	 * one by 2 in place.
	 */
	public int[] 	  columnWidth;
	public boolean[]  rightAlligned;
	public String[]   header;
	/**
	 * Each element must be a String[] with at least columnNr entries.
	 */
	public java.util.Vector     data;
	public int 	columnNr;
	public java.awt.Font font;
	java.awt.FontMetrics fm;
	java.awt.print.PageFormat pf;
	final int LARGHEZZA = 567;

	int x=0;
	/**
	 * Cursor relative to the imageable origin; 0 means start one header-row height down.
	 */
	int y=0;

	public Tabella(java.awt.Font font, String[] header, java.util.Vector data, int[] columnWidth, boolean[] rightAlligned,int x,int y) {
		this.header = header;
		this.data = data;
		this.columnWidth = columnWidth;
		// The column count comes from header, so header must not be null.
		this.columnNr = header.length;
		this.font = font;
		this.x=x;
		this.y=y;
		if(columnWidth == null){
			setDefaultColumnWidth();
		}else{
			int totalWidth =0;
			for(int i=0;i<columnNr;i++){
				totalWidth += this.columnWidth[i];
			}
			for(int i=0;i<columnNr;i++){
				// Integer scaling rewrites the caller's array: widths {1,2,3} with total 6 become
				// 94, 189 and 283, which sum to 566.
				this.columnWidth[i] = this.columnWidth[i]*LARGHEZZA/totalWidth;
			}
		}

		if(rightAlligned == null){
			setDefaultRightAlligned();
		}else{
			this.rightAlligned = rightAlligned;
		}
	}


	private void setDefaultColumnWidth(){
		// The default width is 1000/columnNr per column, for example 333 for three columns, and it
		// is not rescaled.
		int cw = 1000/columnNr;
		columnWidth = new int[columnNr];
		for(int i=0;i<columnNr;i++){
			columnWidth[i] = cw;
		}
	}


	private void setDefaultRightAlligned(){
		rightAlligned = new boolean[columnNr];
		for(int i=0;i<columnNr;i++){
			rightAlligned[i] = false;
		}
	}




	int print (Segnalibro seg) { //Seg e` il proprietario della stampa

		// The header always uses bold serif 12, and fm is taken from that font so header wrapping
		// is measured with it.
		java.awt.Font boldFont =  new java.awt.Font("serif", java.awt.Font.BOLD, 12);
		seg.graphics.setFont(boldFont);
		fm = seg.graphics.getFontMetrics();
		int rowHeight = fm.getHeight();

		if(y==0){
			y = rowHeight;
		}

		// This local shares the field's array, so the reduction by 2 below stays on the object.
		int[] columnWidth = this.columnWidth;


		int[] columnPos = new int[columnNr];

		// Each column starts at 1 plus the unreduced widths before it: widths {94,189,283} give
		// positions 1, 95 and 284.
		for(int i=0;i<columnNr;i++){
			columnPos[i]   = 1;
			for(int j=0;j<i;j++){
				columnPos[i] += columnWidth[j];
			}
		}

		// Narrowing by 2 keeps text inside the vertical rules drawn at columnPos-1.
		for(int i=0;i<columnNr;i++){
			columnWidth[i] = columnWidth[i] - 2 ;
		}

		java.util.Vector[] cell = new java.util.Vector[columnNr];
		int maxCellHeight = 0;

		for(int i=0;i<columnNr;i++){
			utils.MyTrace.log.info("this.header[i] ="+this.header[i]);
			cell[i] = splitString(this.header[i],this.columnWidth[i]);
			maxCellHeight = maxCellHeight>cell[i].size()?maxCellHeight:cell[i].size();
		}

		// Each rule sits 3 units below the previous baseline, at y-rowHeight+3.
		seg.currentPage.add(new Linea((int)seg.pf.getImageableX(),
							(int)seg.pf.getImageableY()+y-rowHeight+3,
							(int)seg.pf.getImageableX()+seg.xLimit,
							(int)seg.pf.getImageableY()+y-rowHeight+3));

		for(int i=0;i<maxCellHeight;i++){
			for(int j=0;j<columnNr;j++){
				// Cells with fewer lines leave the slot empty, but their rule is still drawn so
				// the borders stay continuous.
				if(cell[j].size()> i){
					seg.currentPage.add(new Stringa((String)cell[j].elementAt(i) , boldFont , (int)seg.pf.getImageableX()+
											     columnPos[j] , (int)seg.pf.getImageableY()+y));
				}
				seg.currentPage.add(new Linea((int)seg.pf.getImageableX()+columnPos[j]-1,
											(int)seg.pf.getImageableY()+y-rowHeight+3,
											(int)seg.pf.getImageableX()+columnPos[j]-1,
											(int)seg.pf.getImageableY()+y+3));
			}
			seg.currentPage.add(new Linea(((int)seg.pf.getImageableX()+seg.xLimit),
										(int)seg.pf.getImageableY()+y-rowHeight+3,
										((int)seg.pf.getImageableX()+seg.xLimit),
										(int)seg.pf.getImageableY()+y+3));
			y+=rowHeight;
			if(y>=seg.yLimit){
				// The page is cloned first, so clearing currentPage does not empty the list that
				// was handed to Page.
				seg.getMy_pj_corrente().getDummyBook().append(new Page((java.util.Vector)seg.currentPage.clone(),seg.gestore),seg.pf);
				seg.currentPage.removeAllElements();
				y=rowHeight;
			}
		}


		// Body rows switch to the table font and refresh fm and rowHeight, so wrapping and
		// alignment are measured with it.
		seg.graphics.setFont(font);
		fm = seg.graphics.getFontMetrics();
		rowHeight = fm.getHeight();

		for(int i=0;i<data.size();i++){
			seg.currentPage.add(new Linea((int)seg.pf.getImageableX(),
										(int)seg.pf.getImageableY()+y-rowHeight+3,
										(int)seg.pf.getImageableX()+seg.xLimit,
										(int)seg.pf.getImageableY()+y-rowHeight+3));
			cell = new java.util.Vector[columnNr];
			maxCellHeight = 0;
			String[] row = (String[])data.elementAt(i);

			for(int j=0;j<columnNr;j++){
				cell[j] = splitString(row[j],columnWidth[j]);
				maxCellHeight = maxCellHeight>cell[j].size()?maxCellHeight:cell[j].size();
			}


			for(int j=0;j<maxCellHeight;j++){
				for(int k=0;k<columnNr;k++){
					if(cell[k].size()> j){




						// The text ends at the narrowed right edge: position 95, width 187 and
						// text width 40 give offset 242.
						if(rightAlligned[k]){
							seg.currentPage.add(new Stringa((String)cell[k].elementAt(j) , font ,
							((int)seg.pf.getImageableX()+ columnPos[k] + columnWidth[k] - fm.stringWidth((String)cell[k].elementAt(j))) ,
							(int)seg.pf.getImageableY()+y));
						}else{
							seg.currentPage.add(new Stringa((String)cell[k].elementAt(j) , font ,
							((int)seg.pf.getImageableX()+ columnPos[k]),
							(int)seg.pf.getImageableY()+y));
						}



					}


					seg.currentPage.add(new Linea((int)seg.pf.getImageableX()+columnPos[k]-1,
												(int)seg.pf.getImageableY()+y-rowHeight+3,
												(int)seg.pf.getImageableX()+columnPos[k]-1,
												(int)seg.pf.getImageableY()+y+3));
				}
				seg.currentPage.add(new Linea((int)seg.pf.getImageableX()+seg.xLimit,
											(int)seg.pf.getImageableY()+y-rowHeight+3,
											(int)seg.pf.getImageableX()+seg.xLimit,
											(int)seg.pf.getImageableY()+y+3));
				y+=rowHeight;
				if(y>=seg.yLimit){
					seg.getMy_pj_corrente().getDummyBook().append(new Page((java.util.Vector)seg.currentPage.clone(),seg.gestore),seg.pf);
					seg.currentPage.removeAllElements();
					y=rowHeight;
				}
			}
		}

		seg.currentPage.add(new Linea((int)seg.pf.getImageableX(),
									(int)seg.pf.getImageableY()+y-rowHeight+3,
									(int)seg.pf.getImageableX()+seg.xLimit,
									(int)seg.pf.getImageableY()+y-rowHeight+3));

		// currY is returned unchanged; the table's progress lives only in y.
		return seg.currY;
	}

	/**
	 * Breaks text into lines narrower than maxWidth as measured with fm, and returns one element
	 * when the whole string fits.
	 */
	private java.util.Vector splitString(String stringToSplit,int maxWidth){
		java.util.Vector result = new java.util.Vector();
		utils.MyTrace.log.info("stringToSplit="+stringToSplit);
		if(maxWidth >= fm.stringWidth(stringToSplit)){
			result.add(stringToSplit);
			return result;
		}
		java.util.StringTokenizer  st = new java.util.StringTokenizer (stringToSplit, " ");

		String row = "";

		while(st.hasMoreTokens()){
			String word = st.nextToken();

			// Words are packed greedily, each with a trailing space; a word that does not fit
			// flushes the pending line.
			if(maxWidth > fm.stringWidth(row+word)){
				row +=  word+" ";

			}else{
				if(!row.equals("")){
					result.add(row);
					row = word+" ";
				}
			}

			// A word wider than the column is split character by character; its last fragment
			// stays in row, so following words continue after it.
			if(maxWidth < fm.stringWidth(word)){
				char[] chars = word.toCharArray();
				row = "";
				for(int i=0;i<chars.length;i++){

					if(maxWidth > fm.stringWidth(row+chars[i])){
						row +=  chars[i];
					}else{
						result.add(row);
						row = ""+chars[i];
					}
				}
			}
		}
		if(!row.equals("")){
			result.add(row);
		}

		return result;
	}



}
