/*
 * Splits a list of lines into fixed-size pages and joins the lines of one page with newlines.
 */
package it.ralrator.utilities.customcommands;

public class MultiPage {

	private String[] lines;
	private int linesPerPage;

	public MultiPage(int linesPerPage, String... lines) {
		this.lines = lines;
		this.linesPerPage = linesPerPage;
	}

	public MultiPage(int linesPerPage, String line) {
		this.lines = line.split("\n");
		this.linesPerPage = linesPerPage;
	}

	public String[] getLines() {
		return lines;
	}

	public String getLine(int i) {
		return lines[i];
	}

	public void setLines(String[] lines) {
		this.lines = lines;
	}

	public void setLine(String line, int i) {
		this.lines[i] = line;
	}

	public int getLinesPerPage() {
		return linesPerPage;
	}

	public void setLinesPerPage(int linesPerPage) {
		this.linesPerPage = linesPerPage;
	}

	public int getPages() {
		// Five lines at two per page give ceil(2.5) = 3 pages.
		return (int) Math.ceil((double) lines.length / linesPerPage);
	}

	public String getPage(int page) {
		StringBuilder pageContent = null;
		// Out-of-range pages are clamped; with no lines getPages is 0, the page becomes 1, and the
		// result is null.
		if (page > getPages()) page = getPages();
		if (page < 1) page = 1;

		for (int i = linesPerPage * (page - 1); i < linesPerPage * page; i++) {
			// Missing and null entries are skipped, and because an empty first line is replaced by
			// the next one, a page's leading empty lines are dropped.
			if (lines.length < (i + 1) || lines[i] == null) continue;
			if (pageContent == null || pageContent.toString().equals(""))
				pageContent = new StringBuilder(lines[i]);
			else
				pageContent.append("\n" + lines[i]);
		}

		return pageContent == null ? null : pageContent.toString();
	}


}
