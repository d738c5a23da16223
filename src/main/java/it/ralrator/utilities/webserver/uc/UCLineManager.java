/*
 * Keeps the lines in a list where each line's number is its position, and treats any missing line
 * as closed.
 */
package it.ralrator.utilities.webserver.uc;

import java.util.ArrayList;
import java.util.List;

public class UCLineManager
{
	private List<UCLine> lines = new ArrayList<UCLine>();

	public UCLine addLine(UCLine line) throws ArrayIndexOutOfBoundsException
	{
		boolean open = false;
		// For the first line, number is -1 and the list is still empty, so openAt gives false.
		if (openAt(line.getNumber() - 1))
		{
			open = true;
		}
		line.setOpen(open);
		lines.add(line);
		// Returns the added line only when lines are added in order from 0.
		return getLine(line.getNumber());
	}

	public UCLine getLine(int number) throws ArrayIndexOutOfBoundsException
	{
		if (lines.isEmpty() || !(lines.size() > number))
		{
			throw new ArrayIndexOutOfBoundsException();
		}
		return lines.get(number);
	}

	public List<UCLine> getLines()
	{
		return lines;
	}

	public boolean openAt(int number)
	{
		try
		{
			return getLine(number).isOpen();
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			return false;
		}
	}
}
