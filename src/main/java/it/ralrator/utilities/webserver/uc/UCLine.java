/*
 * Holds one line of a page being parsed: its 0-based index, its text or tokens, an open flag set
 * by callers, and shouldSplit, which starts true.
 */
package it.ralrator.utilities.webserver.uc;

import it.ralrator.utilities.webserver.token.Token;

public class UCLine
{
	private int number;
	private Token[] tokens;
	private String content;
	private boolean open;
	private boolean shouldSplit;

	public UCLine(int number, Token[] tokens)
	{
		this.number = number;
		this.tokens = tokens;
		shouldSplit = true;
	}

	/**
	 * This constructor leaves tokens null, so the token accessors fail until setTokens is called.
	 */
	public UCLine(int number, String content)
	{
		this.number = number;
		this.content = content;
		shouldSplit = true;
	}

	public int getNumber()
	{
		return number;
	}

	public Token getToken(int i)
	{
		return tokens[i];
	}

	public Token[] setTokens(Token[] tokens)
	{
		this.tokens = tokens;
		return tokens;
	}

	/**
	 * Only index tokenNumber is replaced; an index outside the array never matches in the loop and
	 * then throws at the return.
	 */
	public Token setToken(int tokenNumber, Token token)
	{
		for (int i = 0; i < tokens.length; i++)
		{
			if (i == tokenNumber)
			{
				tokens[i] = token;
			}
		}
		return tokens[tokenNumber];
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public boolean isOpen()
	{
		return open;
	}

	public void setOpen(boolean open)
	{
		this.open = open;
	}

	public void setShouldSplit(boolean shouldSplit)
	{
		this.shouldSplit = shouldSplit;
	}

	public boolean shouldSplit()
	{
		return shouldSplit;
	}
}
