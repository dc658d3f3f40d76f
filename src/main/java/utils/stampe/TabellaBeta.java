/*
 * Builds a bordered, wrapped text table from Stringa and Linea elements queued on the bookmark's
 * page, breaking pages at yLimit. Unlike the constructor of Tabella, this one keeps supplied
 * column widths exactly as given. print sets fm to the font in use before each splitString call.
 * The table's own y field carries the cursor between rows and across page breaks.
 */
package utils.stampe;

public class TabellaBeta extends OggettoToPrint{

	/**
	 * Used as passed, without rescaling; print lowers each width by 2 in the caller's array.
	 */
	public int[] 	  columnWidth;
	public boolean[]  rightAlligned;
	public String[]   header;
	/**
	 * Each element is cast to String[] and must have at least columnNr entries.
	 */
	public java.util.Vector     data;
	public int 	columnNr;
	public java.awt.Font font;
	java.awt.FontMetrics fm;
	java.awt.print.PageFormat pf;
	final int LARGHEZZA = 567;

	int x=0;
	/**
	 * Offset from the imageable top; 0 is replaced by one bold row height.
	 */
	int y=0;

	public TabellaBeta(java.awt.Font font, String[] header, java.util.Vector data, int[] columnWidth, boolean[] rightAlligned,int x,int y) {
		this.header = header;
		this.data = data;
		this.columnWidth = columnWidth;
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
		}

		if(rightAlligned == null){
			setDefaultRightAlligned();
		}else{
			this.rightAlligned = rightAlligned;
		}
	}


	private void setDefaultColumnWidth(){
		// With no widths given, each column gets 1000/columnNr.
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




	int print (Segnalibro contesto) {

		// The header font is fixed at bold serif 12, independent of font.
		java.awt.Font boldFont =  new java.awt.Font("serif", java.awt.Font.BOLD, 12);
		contesto.graphics.setFont(boldFont);
		fm = contesto.graphics.getFontMetrics();
		int rowHeight = fm.getHeight();

		if(y==0){
			y = rowHeight;
		}

		// This is an alias of the field, not a copy.
		int[] columnWidth = this.columnWidth;


		int[] columnPos = new int[columnNr];

		// Positions are 1 plus the sum of the earlier unreduced widths: {100,200} gives 1 and 101.
		for(int i=0;i<columnNr;i++){
			columnPos[i]   = 1;
			for(int j=0;j<i;j++){
				columnPos[i] += columnWidth[j];
			}
		}

		// The 2-unit margin keeps text clear of the rule at columnPos-1.
		for(int i=0;i<columnNr;i++){
			columnWidth[i] = columnWidth[i] - 2 ;
		}

		java.util.Vector[] cell = new java.util.Vector[columnNr];
		int maxCellHeight = 0;

		for(int i=0;i<columnNr;i++){
			utils.MyTrace.log.info("this.header[i] ="+this.header[i]);
			cell[i] = splitString(this.header[i],this.columnWidth[i]);
			// The header band takes as many lines as its most-wrapped cell.
			maxCellHeight = maxCellHeight>cell[i].size()?maxCellHeight:cell[i].size();
		}

		contesto.currentPage.add(new Linea((int)contesto.pf.getImageableX(),
			(int)contesto.pf.getImageableY()+y-rowHeight+3,
			(int)contesto.pf.getImageableX()+contesto.xLimit,
			(int)contesto.pf.getImageableY()+y-rowHeight+3));

		for(int i=0;i<maxCellHeight;i++){
			for(int j=0;j<columnNr;j++){
				// A column that runs out of lines gets no text, but its rule is kept.
				if(cell[j].size()> i){
					contesto.currentPage.add(new Stringa((String)cell[j].elementAt(i) , boldFont , (int)contesto.pf.getImageableX()+
					columnPos[j] , (int)contesto.pf.getImageableY()+y));
				}
				contesto.currentPage.add(new Linea((int)contesto.pf.getImageableX()+columnPos[j]-1,
					(int)contesto.pf.getImageableY()+y-rowHeight+3,
					(int)contesto.pf.getImageableX()+columnPos[j]-1,
					(int)contesto.pf.getImageableY()+y+3));
			}
			contesto.currentPage.add(new Linea(((int)contesto.pf.getImageableX()+contesto.xLimit),
				(int)contesto.pf.getImageableY()+y-rowHeight+3,
				((int)contesto.pf.getImageableX()+contesto.xLimit),
				(int)contesto.pf.getImageableY()+y+3));
			y+=rowHeight;
			if(y>=contesto.yLimit){
				// The clone survives the clearing that follows; y restarts one row below the top.
				contesto.getMy_pj_corrente().getDummyBook().append(new Page((java.util.Vector)contesto.currentPage.clone(),contesto.gestore),contesto.pf);
				contesto.currentPage.removeAllElements();
				y=rowHeight;
			}
		}


		// From here on, measuring and row height follow the body font.
		contesto.graphics.setFont(font);
		fm = contesto.graphics.getFontMetrics();
		rowHeight = fm.getHeight();

		for(int i=0;i < data.size();i++) {

			contesto.currentPage.add(new Linea((int)contesto.pf.getImageableX(),
				(int)contesto.pf.getImageableY()+y-rowHeight+3,
				(int)contesto.pf.getImageableX()+contesto.xLimit,
				(int)contesto.pf.getImageableY()+y-rowHeight+3));
			cell = new java.util.Vector[columnNr];
			maxCellHeight = 0;
			// One table row; row[j] is split into lines using the narrowed width of column j.
			String[] row = (String[])data.elementAt(i);

			for(int j=0;j<columnNr;j++) {
				cell[j] = splitString(row[j],columnWidth[j]);
				maxCellHeight = maxCellHeight>cell[j].size()?maxCellHeight:cell[j].size();
			}


			for(int j=0;j<maxCellHeight;j++) {
				for(int k=0;k<columnNr;k++) {
					if(cell[k].size()> j) {
						// Right-aligned x is the column start plus the narrowed width minus the
						// text width.
						if(rightAlligned[k]) {
							contesto.currentPage.add(new Stringa((String)cell[k].elementAt(j) , font , ((int)contesto.pf.getImageableX()+ columnPos[k] + columnWidth[k] - fm.stringWidth((String)cell[k].elementAt(j))) , (int)contesto.pf.getImageableY()+y));
						} else {
							contesto.currentPage.add(new Stringa((String)cell[k].elementAt(j) , font , ((int)contesto.pf.getImageableX()+ columnPos[k]), (int)contesto.pf.getImageableY()+y));
						}
					}

					contesto.currentPage.add(new Linea((int)contesto.pf.getImageableX()+columnPos[k]-1, (int)contesto.pf.getImageableY()+y-rowHeight+3, (int)contesto.pf.getImageableX()+columnPos[k]-1, (int)contesto.pf.getImageableY()+y+3));
				}
				contesto.currentPage.add(new Linea((int)contesto.pf.getImageableX()+contesto.xLimit, (int)contesto.pf.getImageableY()+y-rowHeight+3, (int)contesto.pf.getImageableX()+contesto.xLimit, (int)contesto.pf.getImageableY()+y+3));
				y+=rowHeight;
				if(y>=contesto.yLimit){
					contesto.getMy_pj_corrente().getDummyBook().append(new Page((java.util.Vector)contesto.currentPage.clone(),contesto.gestore),contesto.pf);
					contesto.currentPage.removeAllElements();
					y=rowHeight;
				}
			}
		}

		// Closes the table with a rule under the last row.
		contesto.currentPage.add(new Linea((int)contesto.pf.getImageableX(), (int)contesto.pf.getImageableY()+y-rowHeight+3, (int)contesto.pf.getImageableX()+contesto.xLimit, (int)contesto.pf.getImageableY()+y-rowHeight+3));

		// currY is left as it was; only y tracks the position reached.
		return contesto.currY;
	}

	/**
	 * Returns the lines of stringToSplit that fit maxWidth by fm, and the whole string as a single
	 * line when it already fits.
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

			// The next word joins the current line only while the line plus the word measures
			// under maxWidth.
			if(maxWidth > fm.stringWidth(row+word)){
				row +=  word+" ";

			}else{
				if(!row.equals("")){
					result.add(row);
					row = word+" ";
				}
			}

			// An overlong word is broken into character runs, each narrower than maxWidth.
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
		// Whatever text is left over becomes the last line.
		if(!row.equals("")){
			result.add(row);
		}

		return result;
	}



}
