/*
 * Answers position-based queries on a parsed SyntaxTree. Each method finds a node from a line and
 * column, usually through findIdentifierAt, then classifies it by reference kind or resolves it to
 * an entity, a Variable or a SourceRange. Node handles are ints, and -1 means nothing was found,
 * which most methods turn into null, false or an invalid range. The model is used only for
 * file-space and entity-space lookups, and an EntityNotFoundException from those lookups counts as
 * a negative answer.
 */
package abcd;

import com.bravirex.codemodel.AIDEModel;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.Variable;
import com.bravirex.codemodel.api.collections.ListOfInt;

public class SymbolResolver
{

	private final AIDEModel model;

	public SymbolResolver(AIDEModel model)
	{
		this.model = model;
	}

	/**
	 * With no identifier at the position, it falls back to the token there and returns its
	 * parent's type, but only when that type is a source type. Otherwise it defers to
	 * getReferenceEntity.
	 */
	public Entity findEnclosingReference(SyntaxTree syntaxTree, int line, int column)
	{
		if (syntaxTree.findIdentifierAt(line, column) == -1)
		{
			int n = syntaxTree.getTokenAt(line, column);
			if (n != -1)
			{
				if (syntaxTree.hasType(syntaxTree.getParentNode(n)))
				{
					Entity entity = syntaxTree.getType(syntaxTree.getParentNode(n));
					if (entity.isSourceType())
					{
						return entity;
					}
				}
			}
			return null;
		}
		else
		{
			return getReferenceEntity(syntaxTree, line, column);
		}
	}

	/**
	 * True only for reference kinds 1, 2, 3 and 32, the same set for which getVariableAt builds a
	 * Variable.
	 */
	public boolean isVariable(SyntaxTree syntaxTree, int line, int column)
	{
		int n = syntaxTree.findIdentifierAt(line, column);
		if (n == -1)
		{
			return false;
		}
		syntaxTree.getIdentifier(n);
		switch (syntaxTree.getAttrReferenceKind(n))
		{
			case 1:
			case 2:
			case 3:
			case 32:
				return true;
		}
		return false;
	}

	/**
	 * Returns the referenced entity for kinds 6 through 25 except 18. Every other kind yields
	 * null.
	 */
	public Entity getReferenceEntity(SyntaxTree syntaxTree, int line, int column)
	{
		int n = syntaxTree.findIdentifierAt(line, column);
		if (n == -1)
		{
			return null;
		}
		switch (syntaxTree.getAttrReferenceKind(n))
		{
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
				return syntaxTree.getAttrReferenceEntity(n);
		}
		return null;
	}

	/**
	 * The Variable is placed at the node the reference points to (n3), not at the identifier
	 * itself. It carries the identifier id n2 and the identifier's type, or null when the
	 * identifier has no type attached.
	 */
	public Variable getVariableAt(SyntaxTree syntaxTree, int line, int column)
	{
		int n = syntaxTree.findIdentifierAt(line, column);
		if (n == -1)
		{
			return null;
		}
		int n2 = syntaxTree.getIdentifier(n);
		switch (syntaxTree.getAttrReferenceKind(n))
		{
			case 1:
			case 2:
			case 3:
			case 32:
				int n3 = syntaxTree.getAttrReferenceNode(n);
				return new Variable(syntaxTree.getFile(), syntaxTree.getLanguage(), syntaxTree.getStartLine(n3),
						syntaxTree.getStartColumn(n3), syntaxTree.getEndColumn(n3), n2,
						syntaxTree.hasType(n) ? syntaxTree.getType(n) : null);
		}
		return null;
	}

	/**
	 * True exactly when findMemberDeclaration finds nothing for the span.
	 */
	public boolean isNotInSpan(SyntaxTree syntaxTree, int line, int column, int endLine, int endColumn)
	{
		return syntaxTree.findMemberDeclaration(line, column, endLine, endColumn) == -1;
	}

	/**
	 * An empty selection gives an invalid range. If an enclosing node exists and differs from the
	 * innermost node, the result is that enclosing node's extent. Otherwise the result runs from
	 * the start of the first node in range to the end of the last one. For example, a selection
	 * over two sibling statements reports the first statement's start and the second one's end.
	 */
	public SourceRange getRange(SyntaxTree paramSyntaxTree, int line, int column, int endLine, int endColumn)
	{
		if ((column == endColumn) && (line == endLine))
			return new SourceRange();
		int i = paramSyntaxTree.findEnclosingNode(line, column, endLine, endColumn);
		int j = paramSyntaxTree.findInnermostNode(line, column, endLine, endColumn);
		if ((i == -1) || (i == j))
		{
			ListOfInt localListOfInt = paramSyntaxTree.getNodesInRange(line, column, endLine, endColumn);
			if (localListOfInt != null)
			{
				SourceRange localSourceRange2 = new SourceRange();
				localSourceRange2.valid = true;
				localSourceRange2.startLine = paramSyntaxTree.getStartLine(localListOfInt.get(0));
				localSourceRange2.startColumn = paramSyntaxTree.getStartColumn(localListOfInt.get(0));
				localSourceRange2.endLine = paramSyntaxTree.getEndLine(localListOfInt.get(localListOfInt.size() - 1));
				localSourceRange2.endColumn = paramSyntaxTree.getEndColumn(localListOfInt.get(localListOfInt.size() - 1));
				return localSourceRange2;
			}
			return new SourceRange();
		}
		SourceRange localSourceRange1 = new SourceRange();
		localSourceRange1.valid = true;
		localSourceRange1.startLine = paramSyntaxTree.getStartLine(i);
		localSourceRange1.startColumn = paramSyntaxTree.getStartColumn(i);
		localSourceRange1.endLine = paramSyntaxTree.getEndLine(i);
		localSourceRange1.endColumn = paramSyntaxTree.getEndColumn(i);
		return localSourceRange1;
	}

	/**
	 * Narrower than isVariable: only kinds 1 and 32 qualify.
	 */
	public boolean isSimpleVariable(SyntaxTree syntaxTree, int line, int column)
	{
		int n = syntaxTree.findIdentifierAt(line, column);
		if (n == -1)
		{
			return false;
		}
		switch (syntaxTree.getAttrReferenceKind(n))
		{
			case 1:
			case 32:
				return true;
		}
		return false;
	}

	/**
	 * Applies only to a caret, where start equals end, and is true when the node enclosing that
	 * point is a token node.
	 */
	public boolean isMarkedSingleToken(SyntaxTree syntaxTree, int line, int column, int endLine, int endColumn)
	{
		if (column != endColumn || line != endLine)
		{
			return false;
		}
		int n = syntaxTree.findEnclosingNode(line, column, endLine, endColumn);
		if (n == -1)
		{
			return false;
		}
		return syntaxTree.isTokenNode(n);
	}

	/**
	 * For kind 16, the answer depends on whether the referenced entity's file is external in the
	 * model's file space. Kinds 7, 11, 13, 15, 19 and 21 are always treated as external.
	 */
	public boolean isExternalReference(SyntaxTree syntaxTree, int line, int column)
	{
		int n = syntaxTree.findIdentifierAt(line, column);
		if (n == -1)
		{
			return false;
		}
		switch (syntaxTree.getAttrReferenceKind(n))
		{
			case 16:
				TypeParameter setter = (TypeParameter)syntaxTree.getAttrReferenceEntity(n);
				return model.fileSpace.isExternal(setter.getFile());
			case 7:
			case 11:
			case 13:
			case 15:
			case 19:
			case 21:
				return true;
		}
		return false;
	}

	/**
	 * Checks blocks from the last returned to the first, looking at their declaration children. It
	 * returns true at the first declaration whose entity is neither synthetic nor referenced.
	 * Declarations the entity space cannot find are skipped.
	 */
	public boolean hasUnresolvedChild(SyntaxTree syntaxTree, int line, int column, int line2, int column2)
	{
		ListOfInt listOfInt = syntaxTree.getEnclosingBlocks(line, column, line2, column2);
		if (listOfInt == null)
		{
			return false;
		}
		// The loop has no condition and ends only through a return, either on a match or once i
		// drops below zero.
		for (int i = listOfInt.size() - 1;; i--)
		{
			if (i < 0)
			{
				return false;
			}
			for (int j = 0; j < syntaxTree.getChildCount(listOfInt.get(i)); j++)
			{
				int k = syntaxTree.getChildNode(listOfInt.get(i), j);
				if (!syntaxTree.isDeclaration(k))
				{
					continue;
				}
				try
				{
					TypeParameter localSymbolEntity = model.entitySpace.getMethodAt(syntaxTree.getFile(), syntaxTree.getLanguage(),
							syntaxTree.getDeclarationNumber(k));
					if (!localSymbolEntity.isSynthetic())
					{
						if (!localSymbolEntity.isReferenced())
						{
							return true;
						}
					}
				}
				catch (EntityNotFoundException localEntityNotFoundException)
				{
				}
			}
		}
	}

	/**
	 * True when the declaration at the first position and the identifier at the second position
	 * are the same node handle.
	 */
	public boolean isSameNode(SyntaxTree syntaxTree, int line, int column, int line2, int column2)
	{
		int n = syntaxTree.findDeclarationAt(line, column);
		int n2 = syntaxTree.findIdentifierAt(line2, column2);
		if (n == -1 || n2 == -1)
		{
			return false;
		}
		return n == n2;
	}

	/**
	 * True for a non-empty span whose expression has a parent that is not an expression, meaning
	 * it is an outermost expression.
	 */
	public boolean isTopLevelOf(SyntaxTree paramSyntaxTree, int line, int column, int endLine, int endColumn)
	{
		if (column == endColumn && line == endLine)
			return false;

		int n = paramSyntaxTree.findExpression(line, column, endLine, endColumn);
		if (n == -1)
			return false;

		return paramSyntaxTree.isExpression(paramSyntaxTree.getParentNode(n)) == false;
	}

	/**
	 * Proceeds only for a caret inside a member declaration where the innermost node is missing or
	 * lies outside that declaration. It then inspects the type owning the declaration's parent
	 * node.
	 */
	public boolean isUniquelyDeclared(SyntaxTree paramSyntaxTree, int line, int column, int endLine, int endColumn)
	{
		if (column != endColumn || line != endLine)
		{
			return false;
		}
		int n = paramSyntaxTree.findMemberDeclaration(line, column, endLine, endColumn);
		if (n == -1)
		{
			return false;
		}
		int n2 = paramSyntaxTree.findInnermostNode(line, column, endLine, endColumn);
		if (n2 == -1 || paramSyntaxTree.isAncestorOf(n, n2) == false)
		{
			try
			{
				SourceType localSourceType = model.entitySpace.getEntityAt(paramSyntaxTree.getFile(), paramSyntaxTree.getLanguage(),
						paramSyntaxTree.getDeclarationNumber(paramSyntaxTree.getParentNode(n)));

				IntEntityMap<TypeParameter> methods = localSourceType.getMethods();
				// The cursor is a field of the map, so it is rewound to begin each walk at the
				// first entry.
				methods.cursor.rewind();
				while (methods.cursor.hasNext())
				{
					TypeParameter member = methods.cursor.value();
					// A static method owned by some other type makes the answer true at once.
					if (AccessFlags.isStatic(member.getAccessFlags()))
					{
						if (member.getOwner() != localSourceType)
						{
							return true;
						}
					}
				}
				IntEntityMap<TypeParameter> fields = localSourceType.getMemberFields();
				fields.cursor.rewind();
				while (fields.cursor.hasNext())
				{
					TypeParameter member = fields.cursor.value();
					if (AccessFlags.isStatic(member.getAccessFlags()))
					{
						// Static fields owned by this type are ignored. A static field owned
						// elsewhere gives true if it is synthetic or referenced.
						if (member.getOwner() == localSourceType)
							continue;
						if (member.isSynthetic())
							return true;
						if (member.isReferenced())
						{
							return true;
						}
					}
				}
				return false;
			}
			catch (EntityNotFoundException localEntityNotFoundException)
			{
			}
		}
		return false;
	}

	/**
	 * Requires the identifier to have kind 1, 2 or 3, and the node it refers to must itself have
	 * kind 1.
	 */
	public boolean isVariableReference(SyntaxTree syntaxTree, int line, int column)
	{
		int n = syntaxTree.findIdentifierAt(line, column);
		if (n == -1)
		{
			return false;
		}
		syntaxTree.getIdentifier(n);
		switch (syntaxTree.getAttrReferenceKind(n))
		{
			case 1:
			case 2:
			case 3:
				break;
			default:
				return false;
		}
		switch (syntaxTree.getAttrReferenceKind(syntaxTree.getAttrReferenceNode(n)))
		{
			case 1:
				break;
			default:
				return false;
		}
		return true;
	}

	/**
	 * Mutable result holder. A default instance has valid false and zero coordinates, so callers
	 * should check valid before reading the coordinates.
	 */
	public class SourceRange
	{
		public boolean valid;
		public int startLine;
		public int startColumn;
		public int endLine;
		public int endColumn;

	}

}
