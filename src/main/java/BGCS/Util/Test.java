/*
 * Runs one query through a rating-graph search and prints the time and quality measures of each
 * stage. DataReader loads the dataset file and builds the upper and lower graphs plus c4Graph.
 * Ia_bs indexes the graph for aConstraint, and its query cuts out the a,b-core around qNode.
 * Strong then filters that core by the query keywords, and SCS_Peel peels the keyword result, so
 * each stage reads only the previous stage's output. The stage times are summed at the end.
 */
package main.java.BGCS.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;

import main.java.BGCS.Algorithms.Index.Ia_bs;
import main.java.BGCS.Algorithms.Keyword.Loose;
import main.java.BGCS.Algorithms.Keyword.Strong;
import main.java.BGCS.Algorithms.SCS.SCS_Peel;

public class Test {
    /**
     * Returns a/b as text with exactly four decimals, e.g. 1234 ms over 1000 gives "1.2340". The
     * cast makes the division floating-point, so b = 0 yields a non-numeric result rather than an
     * exception.
     */
    public static String txfloat(long a, long b) {
        // 创建DecimalFormat对象，指定输出的小数点后保留的位数
        DecimalFormat df = new DecimalFormat("0.0000");
        return df.format((float) a / b);
    }
    public static void main(String[] args) {
        String qNode = "sample_user";
        // aConstraint is used again for the index build, the dislike ratios and the final print,
        // so it must match what the index was built with.
        int aConstraint = 4;
        int bConstraint = 4;
        // The same keyword list is given to DataReader, the keyword filter and every score and
        // percentage call.
        ArrayList<String> queryKeywordSet = new ArrayList<>();
        queryKeywordSet.add("爱情");
        queryKeywordSet.add("动作");
        queryKeywordSet.add("冒险");
        long readFileBeginTime = System.currentTimeMillis();
        String dataName = "src/TestDataset/doubanTestData.txt";
        //获取文件内容
        ArrayList<String> contentList = DataReader.readDataset(dataName);
        //构建图
        DataReader reader = new DataReader(contentList, queryKeywordSet);
        long readFileEndTime = System.currentTimeMillis();
        long readFileCostTime = readFileEndTime - readFileBeginTime;
        System.out.println("数据读取完成，本次读取数据花费时间为："+readFileCostTime+"ms"+",即"+txfloat(readFileCostTime,1000)+"s");
        System.out.println("原始图中，查询顶点的度为："+reader.upperGraph.vertexsMap.get(qNode).degree.get(1).realDegreeMap.get(1));
        System.out.println("************************************************************");

        long buildIndexBeginTime = System.currentTimeMillis();
        Ia_bs Iabs = new Ia_bs();
        Iabs.buildIndex(reader,aConstraint);
        long buildIndexEndTime = System.currentTimeMillis();
        long buildIndexCostTime = buildIndexEndTime - buildIndexBeginTime;
        System.out.println("Iabs索引构建完成,本次构建花费时间为："+buildIndexCostTime+"ms"+",即"+txfloat(buildIndexCostTime,1000)+"s");

        System.out.println("************************************************************");
        long queryABCoreBeginTime = System.currentTimeMillis();
        // The core is searched using both reader graphs; its result is the input for every later
        // stage.
        abGraphAdjList result = Iabs.query(qNode,aConstraint,bConstraint,reader.upperGraph,reader.lowerGraph);
        long queryABCoreEndTime = System.currentTimeMillis();
        long queryABCoreCostTime = queryABCoreEndTime - queryABCoreBeginTime;
        result.print(aConstraint);
        System.out.println("a,b-core筛选后，查询顶点的度为："+result.vertexsMap.get(qNode).degree);
        System.out.println("a,b-core图密度为："+result.densityCompute());
        System.out.println("a,b-core用户平均评分为："+result.averageWeightCompute());
        System.out.println("a,b-core的dislikeUser比例为："+result.dislikeUserCompute(aConstraint)*100.0+"%");
        // Keywords are attached to lower vertices from the reader's lower graph first, then to
        // upper vertices, before any keyword score is computed. Later stages repeat this sequence.
        result.addLowerVertexKeyword(reader.lowerGraph);
        result.addUpperVertexKeyword();
        result.keywordScoreCompute(queryKeywordSet);
        result.averageKeywordScoreCompute(queryKeywordSet);
        result.minKeywordScoreCompute(queryKeywordSet);
        System.out.println("a,b-core的满足关键字数量与总体关键字数量比例为："+result.percentageOfSharedKeywords(queryKeywordSet)*100.0+"%");
        System.out.println("a,b-core的完全满足关键字的顶点比例为："+result.percentageOfFullSatisfyKeywordsVertex(queryKeywordSet)*100.0+"%");
        System.out.println("a,b-core筛选完成,本次筛选花费时间为："+queryABCoreCostTime+"ms"+",即"+txfloat(queryABCoreCostTime,1000)+"s");

        // Prints the same three measures for reader.c4Graph, outside any timer, so they can be
        // compared with the core and the final result.
        System.out.println("************************************************************");
        //c=4
        System.out.println("4*图密度为："+reader.c4Graph.densityCompute());
        System.out.println("4*用户平均评分为："+ reader.c4Graph.averageWeightCompute());
        System.out.println("4*的dislikeUser比例为："+reader.c4Graph.dislikeUserCompute(aConstraint)*100.0+"%");

        System.out.println("************************************************************");

        // This timer also covers attaching keywords and computing scores, not only the Strong
        // query.
        long keywordBeginTime = System.currentTimeMillis();
        //做keyword搜索
        //做的是strong算法
        Strong strongChoose = new Strong();
        Loose looseChoose = new Loose();
        abGraphAdjList keywordResult = strongChoose.query(qNode,aConstraint,bConstraint,queryKeywordSet,result);
        // Lower-vertex keywords are taken from the a,b-core result here, not from the reader's
        // lower graph.
        keywordResult.addLowerVertexKeyword(result);
        keywordResult.addUpperVertexKeyword();
        keywordResult.keywordScoreCompute(queryKeywordSet);
        keywordResult.averageKeywordScoreCompute(queryKeywordSet);
        keywordResult.minKeywordScoreCompute(queryKeywordSet);
        long keywordEndTime = System.currentTimeMillis();
        long keywordCostTime = keywordEndTime - keywordBeginTime;
        System.out.println("keyword筛选完成,本次筛选花费时间为："+keywordCostTime+"ms"+",即"+txfloat(keywordCostTime,1000)+"s");

        // The timed span includes attaching keywords to the peeled graph.
        long peelBeginTime = System.currentTimeMillis();
        SCS_Peel peel = new SCS_Peel();
        // Peeling starts from the keyword-filtered graph, so its result cannot contain vertices
        // that Strong removed.
        abGraphAdjList peelResult = peel.query(qNode,aConstraint,bConstraint,keywordResult);
        peelResult.addLowerVertexKeyword(keywordResult);
        peelResult.addUpperVertexKeyword();
        long peelEndTime = System.currentTimeMillis();
        long peelCostTime = peelEndTime - peelBeginTime;
        System.out.println("SCS-Peel完成,本次筛选花费时间为："+peelCostTime+"ms"+",即"+txfloat(peelCostTime,1000)+"s");
        System.out.println("SC图密度最终为："+peelResult.densityCompute());
        System.out.println("SC用户平均评分最终为："+peelResult.averageWeightCompute());
        System.out.println("SC的dislikeUser比例最终为："+peelResult.dislikeUserCompute(aConstraint)*100.0+"%");
        System.out.println("SC的满足关键字数量与总体关键字数量比例为："+peelResult.percentageOfSharedKeywords(queryKeywordSet)*100.0+"%");
        System.out.println("SC的完全满足关键字的顶点比例为："+peelResult.percentageOfFullSatisfyKeywordsVertex(queryKeywordSet)*100.0+"%");

        // These scores are computed after the SC percentages are printed.
        peelResult.keywordScoreCompute(queryKeywordSet);
        peelResult.averageKeywordScoreCompute(queryKeywordSet);
        peelResult.minKeywordScoreCompute(queryKeywordSet);

        // Only the five timed spans are added. Prints, the c4Graph measures and the score calls
        // just above are not counted.
        long allCostTime = peelCostTime+queryABCoreCostTime+buildIndexCostTime+readFileCostTime+keywordCostTime;
        System.out.println("总花费时间为："+(allCostTime)+"ms"+",即"+txfloat(allCostTime,1000)+"s");
        peelResult.print(aConstraint);
    }
}
