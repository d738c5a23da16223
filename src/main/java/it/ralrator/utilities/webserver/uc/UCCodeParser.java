/*
 * Turns a page file into output text by running the statements found on the lines between a line
 * holding only <uc> and a line holding only </uc>. parseLines first marks which lines lie inside
 * such a block. It then walks the lines in order, replaces each statement line with its result and
 * appends everything to the parsed buffer. Lines outside blocks keep their text and get CRLF.
 * Errors go through throwError, which reports to the WebServer and, on a verbose server, puts the
 * message on the line; several statements and every caught exception end the parse early with the
 * output gathered so far.
 */
package it.ralrator.utilities.webserver.uc;

import it.ralrator.utilities.Files;
import it.ralrator.utilities.Website;
import it.ralrator.utilities.webserver.WebServer;
import it.ralrator.utilities.webserver.WebServerAction;
import it.ralrator.utilities.webserver.WebServerCore;
import it.ralrator.utilities.webserver.WebServerInfo;
import it.ralrator.utilities.webserver.token.Token;
import it.ralrator.utilities.webserver.token.TokenType;
import it.ralrator.utilities.webserver.token.Tokenizer;
import it.ralrator.utilities.webserver.variable.Parameters;
import it.ralrator.utilities.webserver.variable.Variable;
import it.ralrator.utilities.webserver.variable.VariableManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.Socket;
import java.util.List;

public class UCCodeParser
{
	private WebServer webServer;
	private WebServerCore webServerCore;
	private Socket connection;
	private File file;
	private String requestedFile;
	/**
	 * Output built up by parseLines; it is set to empty only in the constructor, so a second parse
	 * on the same instance appends to the first one's output.
	 */
	private String parsed;
	/**
	 * Variables stored by variables.set during this parse; passed to variable replacement together
	 * with the server's global variables and the request parameters, and to the included or
	 * required files.
	 */
	private VariableManager variableManager;
	private VariableManager requestParameters;

	public UCCodeParser(WebServerCore webServerCore, File file, String requestedFile, VariableManager requestParameters)
	{
		this.webServerCore = webServerCore;
		webServer = webServerCore.getWebServer();
		connection = webServerCore.getConnection();
		this.file = file;
		this.requestedFile = requestedFile;
		variableManager = new VariableManager();
		this.requestParameters = requestParameters;
		parsed = "";
	}

	/**
	 * Strips the block tags again because parseLines strips them only on its final return; its
	 * early returns hand back text that can still contain <uc> or </uc>.
	 */
	public String parseFile() throws IOException, FileNotFoundException
	{
		return parseLines().replace("<uc>", "").replace("</uc>", "");
	}

	private String parseLines() throws IOException, FileNotFoundException
	{
		List<String> fileLines = Files.read(file);
		webServer.onInfo(new WebServerInfo(webServer.getPort(), "Now parsing the file " + file.getName()));
		UCLineManager lineManager = new UCLineManager();
		// First pass: a line is inside a block when the line before it is exactly <uc> after
		// trimming, or is itself inside; such lines start with shouldSplit false, so they are
		// joined without <br> unless newLine() asks for one.
		for (int lineNumber = 0; lineNumber < fileLines.size(); lineNumber++)
		{
			UCLine line = lineManager.addLine(new UCLine(lineNumber, fileLines.get(lineNumber)));
			if ((lineNumber != 0) && (lineManager.getLine(lineNumber - 1).getContent().trim().equals("<uc>") || lineManager.openAt(lineNumber - 1)))
			{
				line.setOpen(true);
				line.setShouldSplit(false);
			}
			// The closing tag line is first marked open by the test above and then closed here, so
			// it is written out as text with CRLF; the opening tag line itself also stays closed.
			if (line.getContent().trim().equals("</uc>"))
			{
				line.setOpen(false);
				line.setShouldSplit(false);
			}
		}
		// Second pass: each line inside a block is run as one statement, and its content is
		// replaced by the result before being appended.
		for (int lineNumber = 0; lineNumber < lineManager.getLines().size(); lineNumber++)
		{
			UCLine line = lineManager.getLine(lineNumber);
			if (line.isOpen())
			{
				// Comment and blank statement lines leave through continue, so they add neither
				// text nor a separator to the output.
				if (line.getContent().trim().startsWith("//"))
				{
					continue;
				}
				// Every backslash is dropped from the statement before tokenizing, so none reaches
				// the tokenizer or the output.
				line.setContent(line.getContent().replace("\\", ""));
				Tokenizer tokenizer = new Tokenizer(line.getContent());
				Token firstToken = tokenizer.nextToken();
				if (firstToken.getTokenType() == TokenType.EMPTY)
				{
					continue;
				}
				// Cleared so that a statement writes nothing unless its branch sets content; on a
				// non-verbose server an error also leaves the line empty.
				line.setContent("");
				try
				{
					// The token after the name picks the form: "." means class.method(...),
					// anything else a plain function; it is not pushed back, so in the plain form
					// it takes the place of the opening parenthesis.
					if (tokenizer.nextToken().getToken().equals("."))
					{
						Token className = firstToken;
						Token method = tokenizer.nextToken();
						tokenizer.nextToken(); // Clean the opening parenthesis
						Parameters parameters;
						switch (className.getToken())
						{
						case "plugin":
							switch (method.getToken())
							{
							case "execute":
								// A wrong argument count leaves parameters null; here that only
								// skips to the closing check, while the other classes end the
								// whole parse.
								parameters = getParameters(tokenizer, line, method, 2, true);
								if (parameters == null)
								{
									break;
								}
								String action = parameters.get(0);
								// Boolean.parseBoolean gives true only for "true" in any letter
								// case; any other text means no echo.
								boolean echo = Boolean.parseBoolean(parameters.get(1));
								// The action goes to the server together with this request's
								// socket; its reply becomes the line only when echo is true.
								String response = webServer.execute(new WebServerAction(connection, action));
								if (echo)
								{
									line.setContent(response);
								}
								break;
							default:
								// The returned message is not used; the error reaches the output
								// only through throwError changing the line on a verbose server.
								throwNoSuchMethodException(line, null, className, method);
								break;
							}
							break;
						case "website":
							switch (method.getToken())
							{
							case "request":
								parameters = getParameters(tokenizer, line, method, 2, true);
								// A wrong count ends the whole parse, returning the output so far
								// plus this line, which holds the error text only on a verbose
								// server.
								if (parameters == null)
								{
									return parsed += line.getContent();
								}
								String url = parameters.get(0);
								boolean echo = Boolean.parseBoolean(parameters.get(1));
								String response = Website.getContent(url, Website.Method.GET, null);
								if (echo)
								{
									line.setContent(response);
								}
								break;
							default:
								throwNoSuchMethodException(line, null, className, method);
								break;
							}
							break;
						case "api":
							switch (method.getToken())
							{
							case "call":
								// api.call takes url, HTTP method, request parameters and echo,
								// with variables replaced in all four.
								parameters = getParameters(tokenizer, line, method, 4, true);
								if (parameters == null)
								{
									return parsed += line.getContent();
								}
								String url = parameters.get(0);
								// The name is upper-cased first, so "post" becomes POST; a name
								// Website.Method lacks throws IllegalArgumentException, reported
								// by the last catch as an unknown HTTP method.
								Website.Method httpMethod = Website.Method.valueOf(parameters.get(1).toUpperCase());
								String params = parameters.get(2);
								boolean echo = Boolean.valueOf(parameters.get(3));
								String response = Website.getContent(url, httpMethod, params);
								if (echo)
								{
									line.setContent(response);
								}
								break;
							default:
								throwNoSuchMethodException(line, null, className, method);
								break;
							}
							break;
						case "variables":
							// Setting a variable never adds a line break.
							line.setShouldSplit(false);
							switch (method.getToken())
							{
							case "set":
								// Variable replacement is off here, so names and values are stored
								// exactly as written.
								parameters = getParameters(tokenizer, line, method, 3, false);
								if (parameters == null)
								{
									return parsed += line.getContent();
								}
								String name = parameters.get(0);
								String value = parameters.get(1);
								boolean global = Boolean.parseBoolean(parameters.get(2));
								Variable variable = new Variable(name, value);
								// A global variable goes into the server's shared manager and is
								// also stored in this parse's local one.
								if (global)
								{
									webServerCore.getWebServer().getGlobalVariableManager().setVariable(variable);
								}
								variableManager.setVariable(variable);
								break;
							default:
								throwNoSuchMethodException(line, null, className, method);
								break;
							}
							break;
						default:
							throwInvalidClassException(line, null, className);
							break;
						}
						// Each class.method call must end with ")" and ";"; if the next two tokens
						// don't join to ");", pushBack is called twice and the next token joined
						// with t1 is compared, and the unclosed-method error is raised only when
						// both comparisons fail.
						Token t1 = tokenizer.nextToken();
						Token t2 = tokenizer.nextToken();
						if ((t1.getToken() + t2.getToken()).equals(");"))
						{
						}
						else
						{
							tokenizer.pushBack();
							tokenizer.pushBack();
							if (((tokenizer.nextToken().getToken() + t1.getToken()).equals(");")))
							{
							}
							else
							{
								throwInvalidMethodException(line, null, method);
							}
						}
					}
					else
					{
						Token method = firstToken;
						Token first;
						switch (method.getToken())
						{
						// echo(x) sets the line to x after variable replacement; echo() leaves it
						// empty.
						case "echo":
							first = tokenizer.nextToken();
							if (!first.getToken().equals(")"))
							{
								line.setContent(tokenizer.replaceVariables(this, first.getToken(), variableManager, webServerCore.getWebServer().getGlobalVariableManager(), requestParameters));
							}
							line.setShouldSplit(false);
							break;
						// redirect(url) or redirect(url, seconds) becomes an HTML meta refresh;
						// url /home with 5 gives content="5; url=/home", and with no time the
						// delay is 0.
						case "redirect":
							first = tokenizer.nextToken();
							if (!first.getToken().equals(")"))
							{
								String url = first.getToken();
								int time = 0;
								first = tokenizer.nextToken(); // A comma before the time, or ")"
								if (first.getToken().equals(","))
								{
									// A time that is not an integer throws NumberFormatException,
									// which ends the parse with the Integer message.
									time = Integer.parseInt(tokenizer.nextToken().getToken());
								}
								else
								{
									// Pushed back so that ")" is still there for the closing check
									// below.
									tokenizer.pushBack();
								}
								line.setContent("<meta http-equiv=\"refresh\" content=\"" + time + "; url=" + url + "\">");
								line.setShouldSplit(false);
							}
							else
							{
								throwInvalidArgumentsNumberException(line, null, method, 1, 0);
							}
							break;
						// die writes its text, then <br> and CRLF, and stops at once, skipping the
						// remaining lines, the closing check and the final tag stripping.
						case "die":
							first = tokenizer.nextToken();
							if (!first.getToken().equals(")"))
							{
								line.setContent(tokenizer.replaceVariables(this, first.getToken(), variableManager, webServerCore.getWebServer().getGlobalVariableManager(), requestParameters));
							}
							parsed += line.getContent() + "<br>\r\n";
							return parsed;
						// include with no argument ends the parse with the error appended, while a
						// missing file only reports the error and the parse goes on.
						case "include":
							first = tokenizer.nextToken();
							if (first.getToken().equals(")"))
							{
								return parsed += throwInvalidArgumentsNumberException(line, null, method, 1, 0);
							}
							else
							{
								String fileName = first.getToken();
								try
								{
									String result = "";
									// A leading "/" resolves from the web root, anything else from
									// the directory of the file being parsed: /srv/a/page.html
									// with part.html gives /srv/a/part.html.
									if (fileName.startsWith("/"))
									{
										result = new String(webServerCore.readFileData(new File(webServerCore.getWebRoot() + "/" + fileName), fileName, variableManager));
									}
									else
									{
										result = new String(webServerCore.readFileData(new File(
												file.getAbsolutePath().substring(0,
														file.getAbsolutePath().lastIndexOf(File.separator) + 1) + fileName),
												fileName, variableManager));
									}
									line.setContent(result);
								}
								catch (FileNotFoundException e)
								{
									throwFileNotFoundException(line, null, fileName);
								}
							}
							break;
						// Same path rules as include, but here a missing file ends the whole parse
						// with the error appended.
						case "require":
							first = tokenizer.nextToken();
							if (!first.getToken().equals(")"))
							{
								String fileName = first.getToken();
								try
								{
									String result = "";
									if (fileName.startsWith("/"))
									{
										result = new String(webServerCore.readFileData(new File(webServerCore.getWebRoot() + "/" + fileName), fileName, variableManager));
									}
									else
									{
										result = new String(webServerCore.readFileData(new File(
												file.getAbsolutePath().substring(0,
														file.getAbsolutePath().lastIndexOf(File.separator) + 1) + fileName),
												fileName, variableManager));
									}
									line.setContent(result);
									line.setShouldSplit(false);
								}
								catch (FileNotFoundException e)
								{
									return parsed += throwFileNotFoundException(line, null, fileName);
								}
							}
							else
							{
								throwInvalidArgumentsNumberException(line, null, method, 1, 0);
							}
							break;
						// newLine() is the only statement that sets shouldSplit to true, so only
						// it makes an open line end with <br>; with empty content that line writes
						// just <br>.
						case "newLine":
							line.setShouldSplit(true);
							break;
						default:
							throwNoSuchMethodException(line, null, method);
							break;
						}
						// Plain functions must end with ")" then ";" as the next two tokens, with
						// no second comparison.
						if ((tokenizer.nextToken().getToken() + tokenizer.nextToken().getToken()).equals(");"))
						{
						}
						else
						{
							throwInvalidMethodException(line, null, method);
						}
					}
				}
				catch (ArrayIndexOutOfBoundsException e)
				{
					return parsed += throwInvalidArgumentsNumberException(line, e);
				}
				catch (IOException ioException)
				{
					// I/O errors whose message contains "HTTP Response" are reported as website
					// errors; all others get the generic I/O message.
					if (ioException.getMessage() != null && ioException.getMessage().contains("HTTP Response"))
					{
						return parsed += throwWebsiteError(line, ioException);
					}
					return parsed += throwError(line, ioException, "There has been an I/O error. " + ioException);
				}
				catch (NumberFormatException numberFormatException)
				{
					return parsed += throwInvalidArgumentException(line, numberFormatException, "Integer", "Non-Int");
				}
				catch (IllegalArgumentException illegalArgumentException)
				{
					return parsed += throwInvalidArgumentException(line, illegalArgumentException, "HTTP method", "unknown method");
				}
			}
			// Open lines get <br> only when shouldSplit is true, and closed lines always get CRLF;
			// an open echo line adds its text with no break, a plain HTML line adds its text plus
			// CRLF.
			String separator = "";
			if (line.isOpen() && line.shouldSplit())
			{
				separator += "<br>";
			}
			if (!line.isOpen())
			{
				separator += "\r\n";
			}
			parsed += line.getContent() + separator;
		}
		return parsed.replace("<uc>", "").replace("</uc>", "");
	}

	public WebServer getWebServer()
	{
		return webServer;
	}

	public File getFile()
	{
		return file;
	}

	public String getRequestedFile()
	{
		return requestedFile;
	}

	public Socket getConnection()
	{
		return connection;
	}

	/**
	 * Each of these helpers only builds a message and hands it to throwError; none of them throws,
	 * and each caller decides whether to use the text it returns.
	 */
	private String throwInvalidArgumentException(UCLine line, Exception exception, String expected, String received)
	{
		return throwError(line, exception, "The argument was expected to be of the type " + expected + ". An " + received + " has been received instead.");
	}

	private String throwWebsiteError(UCLine line, Exception exception)
	{
		return throwError(line, exception, "There has been an error with a website. " + exception.getMessage());
	}

	private String throwFileNotFoundException(UCLine line, Exception exception, String requestedFile)
	{
		return throwError(line, exception, "The file \"" + requestedFile + "\" has not been found.");
	}

	private String throwFileNotFoundException(UCLine line, Exception exception, Token requestedFile)
	{
		return throwError(line, exception, "The file \"" + requestedFile.getToken() + "\" has not been found.");
	}

	private String throwInvalidClassException(UCLine line, Exception exception, String className)
	{
		return throwError(line, exception, "There is no class named \"" + className + "\".");
	}

	private String throwInvalidClassException(UCLine line, Exception exception, Token className)
	{
		return throwError(line, exception, "There is no class named \"" + className.getToken() + "\".");
	}

	private String throwInvalidMethodException(UCLine line, Exception exception, String method)
	{
		return throwError(line, exception, "The method \"" + method + "\" is not closed correctly. ');' missing.");
	}

	private String throwInvalidMethodException(UCLine line, Exception exception, Token method)
	{
		return throwError(line, exception, "The method \"" + method.getToken() + "\" is not closed correctly. ');' missing.");
	}

	private String throwInvalidArgumentsNumberException(UCLine line, Exception exception, String className, String method, int expectedArguments,
			int givenArguments)
	{
		return throwError(line, exception, "The method \"" + className + "." + method + "\" expects a number of " + expectedArguments + " arguments, but "
				+ givenArguments + " were given instead.");
	}

	private String throwInvalidArgumentsNumberException(UCLine line, Exception exception, Token className, Token method, int expectedArguments,
			int givenArguments)
	{
		return throwError(line, exception, "The method \"" + className.getToken() + "." + method.getToken() + "\" expects a number of " + expectedArguments
				+ " arguments, but " + givenArguments + " were given instead.");
	}

	private String throwInvalidArgumentsNumberException(UCLine line, Exception exception, String method, int expectedArguments, int givenArguments)
	{
		return throwError(line, exception,
				"The method \"" + method + "\" expects a number of " + expectedArguments + " arguments, but " + givenArguments + " were given instead.");
	}

	private String throwInvalidArgumentsNumberException(UCLine line, Exception exception, Token method, int expectedArguments, int givenArguments)
	{
		return throwError(line, exception, "The method \"" + method.getToken() + "\" expects a number of " + expectedArguments + " arguments, but "
				+ givenArguments + " were given instead.");
	}

	private String throwInvalidArgumentsNumberException(UCLine line, Exception exception)
	{
		return throwError(line, exception, "The arguments number is not correct.");
	}

	private String throwNoSuchMethodException(UCLine line, Exception exception, String method)
	{
		return throwError(line, exception, "There is no method called \"" + method + "\".");
	}

	private String throwNoSuchMethodException(UCLine line, Exception exception, Token method)
	{
		return throwError(line, exception, "There is no method called \"" + method.getToken() + "\".");
	}

	private String throwNoSuchMethodException(UCLine line, Exception exception, String functionClass, String method)
	{
		return throwError(line, exception, "There is no method called \"" + method + "\" under the class " + functionClass + ".");
	}

	private String throwNoSuchMethodException(UCLine line, Exception exception, Token functionClass, Token method)
	{
		return throwError(line, exception, "There is no method called \"" + method.getToken() + "\" under the class " + functionClass.getToken() + ".");
	}

	private String throwError(UCLine line, Exception exception, String error)
	{
		error += " At the line " + (line.getNumber() + 1);
		line.setShouldSplit(false);
		if (webServer.getVerbose() && !line.getContent().startsWith("Error: "))
		{
			line.setContent("Error: " + error);
		}
		// Any exception from the server's onError handler is swallowed and only mentioned on
		// standard output when debugging is on.
		try
		{
			if (exception != null)
			{
				webServer.onError(new WebServerInfo(webServer.getPort(), error, true, exception));
			}
			else
			{
				webServer.onError(new WebServerInfo(webServer.getPort(), error, true));
			}
		}
		catch (Exception e)
		{
			if (webServer.getDebugging())
			{
				System.out.println("There is no #onError(WebServerInfo webServerInfo) in your WebServer class.");
			}
		}
		// The message comes back with the "Error: " prefix whether or not the line itself was
		// changed.
		return "Error: " + error;
	}

	/**
	 * Reads the single token holding the whole argument list and lets the tokenizer split it,
	 * replacing variables when asked; a count mismatch reports, for example, "expects a number of
	 * 2 arguments, but 1 were given instead." and returns null.
	 */
	private Parameters getParameters(Tokenizer tokenizer, UCLine line, Token method, int expectedParameters, boolean replaceVariables)
	{
		Token parametersToken = tokenizer.nextToken();
		Parameters parameters = tokenizer.returnParameters(parametersToken, this, variableManager, webServerCore.getWebServer().getGlobalVariableManager(),
				requestParameters, replaceVariables);
		if (parameters.length != expectedParameters)
		{
			throwInvalidArgumentsNumberException(line, null, method, expectedParameters, parameters.length);
			return null;
		}
		return parameters;
	}
}
