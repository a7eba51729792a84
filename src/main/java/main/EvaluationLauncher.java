/*
 * Computes per-topic evaluation scores for one run file at each cutoff in X. The constructor does
 * all the work through launch. launch takes the topics from the given TopicReader, reads the run
 * file checked against the known image ids and topic numbers, and loads the rGT and dGT maps
 * before handing them to evaluate. evaluate builds one PEvaluator and one CREvaluator and asks
 * each for per-topic scores at every cutoff. It derives F1 scores from those two maps and collects
 * one XEvaluationResult per cutoff, which callers then read through the getters.
 */
package main;

import evaluation.cr.CREvaluator;
import evaluation.f1.F1Evaluator;
import evaluation.p.PEvaluator;
import evaluation.result.XEvaluationResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import preprocessing.gt.DGTReader;
import preprocessing.gt.RGTReader;
import preprocessing.run.Topic;
import preprocessing.run.TopicReader;
import preprocessing.run.TrecEvalRunFileReader;
import preprocessing.run.TrecEvalRunRecord;

public class EvaluationLauncher {

	/**
	 * Filled by launch from the TopicReader, so it holds that reader's map once the constructor
	 * returns.
	 */
	private Map<Integer,Topic> topicsNumberToTopicMap;
	
	/**
	 * One entry per cutoff, in the same order as X.
	 */
	private List<XEvaluationResult> allResults;
	
	/**
	 * All reading and computing happens here, so any failure in the readers or evaluators
	 * propagates out of the constructor.
	 */
	public EvaluationLauncher(File runFile, File rGTFolder, File dGTFolder, Set<String> imageIds, TopicReader tr) throws Exception{
		launch(runFile, rGTFolder, dGTFolder, imageIds, tr);
	}
	
	/**
	 * Each value is passed as x to both evaluators and yields one XEvaluationResult, so six
	 * results are produced per run.
	 */
	private static int[] X = new int[]{5,10,20,30,40,50};
	
	private List<XEvaluationResult> evaluate(Map<Integer, List<TrecEvalRunRecord>> topicRunRecords, Map<Integer, Map<String,Integer>> topicRGTMap, Map<Integer, Map<String,Integer>> topicDGTMap, Map<Integer, Integer> totalNumberClusterNumbersInTopics ) throws Exception{
		
		// Both evaluators are built once and reused for every cutoff, so their input maps are
		// shared across all iterations.
		PEvaluator pEvaluator = new PEvaluator(topicRunRecords, topicRGTMap);
		CREvaluator cREvaluator = new CREvaluator(topicRunRecords, topicDGTMap, totalNumberClusterNumbersInTopics);
		
		List<XEvaluationResult> allResultsAtX = new ArrayList<XEvaluationResult>();
		
		for(int i = 0; i < X.length;i++){
			int x = X[i];
			
			Map<Integer, Double> pTopicResults = evaluateP(pEvaluator, x);
			
			Map<Integer, Double> cRTopicResults = evaluateCR(cREvaluator, x);
			
			// F1 is built from the P and CR maps of this same x, so it has to come after both.
			Map<Integer, Double> f1TopicResults = evaluateF1(pTopicResults, cRTopicResults);
			
			XEvaluationResult resultsAtX = new XEvaluationResult( x, pTopicResults, cRTopicResults, f1TopicResults);
			allResultsAtX.add(resultsAtX);
			
		}
		
		return allResultsAtX;
		
	}

	

	
	private Map<Integer, Double> evaluateP(PEvaluator pEvaluator, int x) throws Exception {
		return pEvaluator.evaluate(x);
	}

	private Map<Integer, Double> evaluateCR(CREvaluator cREvaluator, int x) {
		return cREvaluator.evaluate(x);
	}

	
	private Map<Integer, Double> evaluateF1(Map<Integer, Double> pTopicResults, Map<Integer, Double> cRTopicResults) {
		// The constructor takes the CR scores first and the P scores second.
		F1Evaluator f1Evaluator = new F1Evaluator(cRTopicResults, pTopicResults);
		return f1Evaluator.evaluate();
	}
	
	private void launch(File runFile, File rGTFolder, File dGTFolder,Set<String> imageIds, TopicReader tr) throws Exception{
		
		Map<Integer, Topic> topicsNumberToTopicMap = tr.getTopicNumberToTopicMap();
		this.topicsNumberToTopicMap = topicsNumberToTopicMap;
		Set<Integer> topicNumbers =  tr.getTopicNumbers();
		//Read and validate run file
		System.out.println("Reading and validating runfile...");
		// The image ids and topic numbers are passed in so the reader can check each run record
		// against them.
		TrecEvalRunFileReader runFileReader = new TrecEvalRunFileReader(runFile, imageIds,topicNumbers);
		Map<Integer, List<TrecEvalRunRecord>> topicRunRecords = runFileReader.getTopicRunRecordsMap();
		
		//Read rGT
		System.out.println("Reading relevance ground truth into memory...");
		RGTReader rGTReader = new RGTReader(topicsNumberToTopicMap, rGTFolder);
		Map<Integer, Map<String,Integer>> topicRGTMap = rGTReader.readRGTFiles();
		
		//Read dGT
		System.out.println("Reading diversity ground truth into memory...");
		DGTReader dGTReader = new DGTReader(topicsNumberToTopicMap,dGTFolder);
		Map<Integer,Map<String,Integer>> topicDGTMap = dGTReader.readdGTFiles(); 
		
		// Taken from the same reader, after readdGTFiles has run.
		Map<Integer,Integer> totalNumberClusterNumbersInTopics = dGTReader.getTotalNumberClusterNumbersInTopics();
		
		System.out.println("Computing metrics...");
		allResults=evaluate(topicRunRecords, topicRGTMap, topicDGTMap, totalNumberClusterNumbersInTopics);
		
		
	}
	
	public List<XEvaluationResult> getAllResults(){
		return allResults;
	}

	/**
	 * Returns the static array itself, so changing its elements changes the cutoffs for every
	 * later evaluation.
	 */
	public static int[] getX() {
		return X;
	}

	public Map<Integer, Topic> getTopicsNumberToTopicMap() {
		return topicsNumberToTopicMap;
	}
	
	
	
}
