package abcd;

import com.bravirex.codemodel.api.FileEntry;
import com.bravirex.codemodel.api.Model;
import com.bravirex.codemodel.api.SyntaxTree;
import com.bravirex.codemodel.api.abstraction.FormatOption;
import com.bravirex.codemodel.api.abstraction.Language;
import com.bravirex.codemodel.api.abstraction.Tools.Candidate;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs refactoring operations on the syntax trees of a file and reports
 * the resulting changes through the model's refactoring callback.
 */
public class Refactorer {

	private final Model model;
	
	public Refactorer(Model model) {
		this.model = model;
	}
	
	/**
	 * Tracks the given line range through the edits of the language tools,
	 * collects the candidates of all syntax trees and reports them.
	 */
	private void applyEdits(FileEntry object, int beginLine, int endLine, int category) {
		CandidateList<Candidate> candidates = new CandidateList<Candidate>();
		List<SyntaxTree> syntaxTrees = model.syntaxTreeSpace.getTrees(object);
		PositionTracker positionTracker = new PositionTracker();
		
		// Record -1 follows beginLine and record -2 follows endLine while the tools edit. The end
		// line is read back from index -2 after applyEdit, so candidates are collected over the
		// range as it stands after the edits.
		positionTracker.addRecord(-1, beginLine, 1, beginLine, 1);
		positionTracker.addRecord(-2, endLine, 1, endLine, 1);
		
		//
		// Index all positions
		//
		for (SyntaxTree syntaxTree : syntaxTrees)
			if (syntaxTree.getLanguage().getTools() != null)
				positionTracker.indexTree(syntaxTree);
		
		//
		// Let the tools of every syntax tree apply their edits
		//
		for (SyntaxTree syntaxTree : syntaxTrees) {
			// The trees are indexed in one loop before any applyEdit runs, so every tree's
			// positions are known to the tracker before the first edit.
			if (syntaxTree.getLanguage().getTools() != null) {
				syntaxTree.getLanguage().getTools().applyEdit(
								syntaxTree, positionTracker, beginLine, endLine);
			}
		}
		
		//
		// Determine where the area that was refactored actually ends
		//
		endLine = positionTracker.endLineOfIndex(-2);
		
		//
		// For every syntax tree, collect the refactoring candidates.
		//
		for (SyntaxTree syntaxTree : syntaxTrees) {
			if (syntaxTree.getLanguage().getTools() != null) {
				CandidateList<Candidate> candidateList = 
					syntaxTree.getLanguage().getTools().collectMatches(
							syntaxTree, positionTracker, beginLine, endLine,
							category);
				
				//
				// Copy the candidates found into the combined list.
				//
				if (candidateList != null) {
					for (candidateList.cursor.rewind(); candidateList.cursor.hasNext();) {
						int offset = candidateList.cursor.key();
						Candidate candidate = candidateList.cursor.value();
						
						//
						// Two candidates for a single offset: let the existing one choose.
						//
						if (!candidates.containsKey(offset))
							candidates.put(offset, candidate);
						else {
							// applyEdits and findReferences pass no language to choose.
							// replaceInRange and insertLine pass the language of the nearest tree.
							candidates.put(offset, candidates.get(offset).choose(candidate, null));
						}
					}
				}
			}
		}
		
		notifyChanges(object, candidates, beginLine, endLine, category);
	}
	
	/**
	 * Returns the first tree at distance zero, else the closest tree,
	 * else the first tree of the list.
	 */
	private SyntaxTree findClosestTree(List<SyntaxTree> syntaxTrees, int beginLine, int endLine) {
		// Starts at Integer.MAX_VALUE, so a tree is only picked by distance if its distance is
		// below that. If every tree reports MAX_VALUE, current stays null and the first tree is
		// returned. An empty list returns null.
		int minDistance = Integer.MAX_VALUE;
		SyntaxTree current = null;
		SyntaxTree first = null;
		
		for (SyntaxTree syntaxTree : syntaxTrees) {
			if (first == null)
				first = syntaxTree;
			
			int distance = syntaxTree.getDistance(beginLine, endLine);
			
			// A distance of zero is an exact hit and ends the search at once. Later trees are not
			// examined.
			if (distance == 0) {
				current = syntaxTree;
				break;
			}
			else if (distance < minDistance) {
				current = syntaxTree;
				minDistance = distance;
			}
		}
		
		return current != null ? current : first;
	}

	/**
	 * Reports every candidate whose offset lies in the given range
	 * through the refactoring callback.
	 */
	private void notifyChanges(FileEntry object, CandidateList<Candidate> candidates, 
	  	       int beginLine, int endLine, int category) {
		
		for (candidates.cursor.rewind(); candidates.cursor.hasNext();) {
			int offset = candidates.cursor.key();
			
			//
			// Offset must fall in the right range
			//
			if (offset < beginLine || offset > endLine)
				continue;
			
			Candidate candidate = candidates.cursor.value();
			
			// Candidates with a negative offset, or that mark the start or end of a range, are
			// never reported.
			if (candidate.offset < 0 || candidate.endsRange || candidate.startsRange)
				continue;

			//
			// Report the change.
			//
			model.refactoringCallback.reportChange(
							object, offset, candidate.offset, category);
		}
	}

	public void refactorRange(FileEntry object, int beginLine, int endLine, int category) {
		model.refactoringCallback.beginChanges();
		
		applyEdits(object, beginLine, endLine, category);
		
		// renameRange runs the same applyEdits, but this method closes with endRefactoring instead
		// of commitChanges.
		model.refactoringCallback.endChanges();
	}
	
	public void findReferences(FileEntry object, int beginLine, int endLine, int category) {
		model.refactoringCallback.beginChanges();
		
		// The tracker gets no records and no indexed trees here. Reported candidates are limited
		// to the original line range.
		CandidateList<Candidate> candidates = new CandidateList<Candidate>();
		PositionTracker positionTracker = new PositionTracker();
		
		//
		// Apply to all syntax trees of the file
		//
		for (SyntaxTree syntaxTree : model.syntaxTreeSpace.getTrees(object)) {
			if (syntaxTree.getLanguage().getTools() == null)
				continue;
			
			CandidateList<Candidate> theseCandidates = 
				syntaxTree.getLanguage().getTools().collectUsages(
						syntaxTree, positionTracker, beginLine, endLine, category);
			
			if (theseCandidates == null)
				continue;
			
			for (theseCandidates.cursor.rewind(); theseCandidates.cursor.hasNext();) {
				int offset = theseCandidates.cursor.key();
				Candidate candidate = theseCandidates.cursor.value();
				
				if (!candidates.containsKey(offset))
					candidates.put(offset, candidate);
				else {
					candidates.put(offset, candidates.get(offset).choose(candidate, null));
				}
			}
		}
		
		notifyChanges(object, candidates, beginLine, endLine, category);
		
		model.refactoringCallback.endChanges();
	}
	
	/**
	 * Lets the tools of the syntax tree closest to the range determine an
	 * offset range, then collects and reports the candidates within it.
	 */
	public void replaceInRange(FileEntry object, int beginLine, int endLine, int category) {
		model.refactoringCallback.beginChanges();

		List<SyntaxTree> syntaxTrees = model.syntaxTreeSpace.getTrees(object);
		PositionTracker positionTracker = new PositionTracker();
		// Both offsets stay 0 unless the tools return a range. Candidates are only collected when
		// beginOffset is above 0, so a range starting at offset 0 counts as no range.
		int beginOffset = 0, endOffset = 0;
		Language language = null;
		
		//
		// Determine which syntax tree is targeted by this operation
		//
		SyntaxTree nearestSyntaxTree = findClosestTree(syntaxTrees, beginLine, endLine - 1);
		
		//
		// Determine the offset range
		//
		if (nearestSyntaxTree != null && nearestSyntaxTree.getLanguage().getTools() != null) {
			language = nearestSyntaxTree.getLanguage();
			int[] endVector = 
				nearestSyntaxTree.getLanguage().getTools().findOffsets(
					nearestSyntaxTree, positionTracker, beginLine, endLine);
			
			// The result is used only when it holds exactly two values, begin and end. Any other
			// length leaves both offsets at 0.
			if (endVector != null && endVector.length == 2) {
				beginOffset = endVector[0];
				endOffset = endVector[1];
			}
		}
		
		//
		// Collect candidates only if an offset range was found
		//
		if (beginOffset > 0) {
			CandidateList<Candidate> candidates = new CandidateList<Candidate>();
			
			//
			// Merge the candidates of every syntax tree within the offset range
			//
			for (SyntaxTree syntaxTree : syntaxTrees) {
				if (syntaxTree.getLanguage().getTools() != null) {
					// Here the begin and end passed to collectMatches are the offsets from
					// findOffsets, not line numbers.
					CandidateList<Candidate> result = syntaxTree.getLanguage().getTools().collectMatches(
							syntaxTree, positionTracker, beginOffset, endOffset, category);
				
					if (result != null) {
						for (result.cursor.rewind(); result.cursor.hasNext();) {
							int resultOffset = result.cursor.key();
							Candidate nextCandidate = result.cursor.value();
							
							if (!candidates.containsKey(resultOffset))
								candidates.put(resultOffset, nextCandidate);
							else
								candidates.put(resultOffset, candidates.get(resultOffset).choose(nextCandidate, language));
						}
					}
				}
			}
			
			notifyChanges(object, candidates, beginOffset, endOffset, category);
		}
		
		model.refactoringCallback.endChanges();
	}

	public void insertLine(FileEntry object, int beginLine, int endLine, int category) {
		
		model.refactoringCallback.beginChanges();

		// The operation targets the line after beginLine.
		int targetLine = beginLine + 1;
		
		List<SyntaxTree> syntaxTrees;

		//
		// An empty target line gets the placeholder text "i;"
		//
		if (object.getLineText(targetLine).trim().length() == 0) {
			String newTree = "i;";
			
			// Inserting the placeholder gives a new list of trees, which replaces the file's
			// current trees for the rest of this method.
			syntaxTrees = model.syntaxTreeSpace.parseAllLanguages(object, targetLine, 1, newTree);
		} else {
			syntaxTrees = model.syntaxTreeSpace.getTrees(object);
		}
		
		PositionTracker positionTracker = new PositionTracker();

		// Record -1 spans columns 1 to 2 of the target line, the width of the two-character
		// placeholder. Its end line, read after reportIssue, bounds the candidate range.
		positionTracker.addRecord(-1, targetLine, 1, targetLine, 2);
		
		//
		// Index all positions in the syntax trees
		//
		for (SyntaxTree syntaxTree : syntaxTrees)
			if (syntaxTree.getLanguage().getTools() != null)
				positionTracker.indexTree(syntaxTree);
		
		//
		// Find the syntax tree that's closest to the current range
		//
		SyntaxTree nearestSyntaxTree = findClosestTree(syntaxTrees, beginLine, endLine - 1);
		
		Language language = null;
		
		if (nearestSyntaxTree != null && nearestSyntaxTree.getLanguage().getTools() != null) {
			language = nearestSyntaxTree.getLanguage();
			nearestSyntaxTree.getLanguage().getTools().reportIssue(
				nearestSyntaxTree, positionTracker, beginLine, endLine);
		}

		//
		// Determine where the tracked line ends up after the tools' edits.
		//
		int finalLine = positionTracker.endLineOfIndex(-1);
		
		CandidateList<Candidate> candidates = new CandidateList<Candidate>();
		
		for (SyntaxTree syntaxTree : syntaxTrees) {
			if (syntaxTree.getLanguage().getTools() == null)
				continue;
			
			CandidateList<Candidate> theseCandidates = 
				syntaxTree.getLanguage().getTools().collectTargets(
						syntaxTree, positionTracker, targetLine, finalLine, category);
			
			if (theseCandidates == null)
				continue;
			
			for (theseCandidates.cursor.rewind(); theseCandidates.cursor.hasNext();) {
				int offset = theseCandidates.cursor.key();
				Candidate candidate = theseCandidates.cursor.value();
				
				if (!candidates.containsKey(offset))
					candidates.put(offset, candidate);
				else {
					candidates.put(offset, candidates.get(offset).choose(candidate, language));
				}
			}
		}
		
		// The range runs from the target line to the tracked end line, not from beginLine to
		// endLine.
		notifyChanges(object, candidates, targetLine, finalLine, category);
		
		model.refactoringCallback.endChanges();
	}
	
	public void renameRange(FileEntry object, int beginLine, int endLine, int category) {
		model.refactoringCallback.beginChanges();
		
		applyEdits(object, beginLine, endLine, category);
		
		model.refactoringCallback.endChanges();
	}

	/**
	 * Passes the format options that the tools of each syntax tree detect to the
	 * refactoring callback.
	 */
	public void markUsages(FileEntry object, int category) {
		List<SyntaxTree> syntaxTrees = model.syntaxTreeSpace.getTrees(object);
		
		for (SyntaxTree syntaxTree : syntaxTrees) {
			if (syntaxTree.getLanguage().getTools() != null) {
				Set<? extends FormatOption> positions = 
					syntaxTree.getLanguage().getTools().getFormatOptions(
								syntaxTree, category);
				
				if (positions != null) {
					// Each language gets its own copy of the positions, so the callback never
					// holds the set returned by the tools.
					model.refactoringCallback.notifyUsages(syntaxTree.getLanguage(),
								new HashSet<FormatOption>(positions));
				}
			}
		}
	}
}
