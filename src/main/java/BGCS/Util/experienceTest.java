/*
 * Runs one full community-search experiment on a fixed dataset and query vertex, timing each stage
 * and printing the costs and quality measures. The stages run in order: the file is read into a
 * DataReader, an Ia_bs index is built over it, the index answers the (α,β) query, the Loose
 * keyword step narrows that subgraph, and SCS_Peel peels it into the final graph. Between stages,
 * lower-vertex keywords are copied onto each new subgraph before it is passed on. The two txfloat
 * overloads turn millisecond counts into second strings.
 */
package main.java.BGCS.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;

import main.java.BGCS.Algorithms.Index.Ia_bs;
import main.java.BGCS.Algorithms.Keyword.Loose;
import main.java.BGCS.Algorithms.Keyword.Strong;
import main.java.BGCS.Algorithms.SCS.SCS_Peel;

/**
 * 完整流程测试
 *
 */
public class experienceTest {

    // 将两数之比格式化为指定小数位数的字符串
    public static String txfloat(long dividend, long divisor, int k) {
        // Builds a DecimalFormat pattern of "0." plus k zeros, so k=4 gives "0.0000" and a ratio
        // of 1234 over 1000 prints as 1.2340; the long operands are divided as doubles, so the
        // fraction is kept.
        String s = "0.";
        // 循环追加k个0
        for (int i = 0; i < k; i++) {
            s += '0';
        }
        DecimalFormat df = new DecimalFormat(s);
        // 计算比值，并保留k位小数
        return df.format((double) dividend / divisor);
    }

    // 将浮点数格式化为指定小数位数的字符串
    public static String txfloat(double time, int k) {
        // Uses the same pattern construction as the ratio overload; main calls this one only for
        // the read time, dividing by 1000 before the call.
        String s = "0.";
        // 循环追加k个0
        for (int i = 0; i < k; i++) {
            s += '0';
        }
        DecimalFormat df = new DecimalFormat(s);
        // 保留k位小数
        return df.format(time);
    }

    public static void main(String[] args) {

        // Fixed query inputs: the vertex id, the α and β bounds, and the keyword set, which goes
        // both to DataReader and later to the keyword step and the coverage scores.
        String qNode = "200075";
        int aConstraint = 3;
        int bConstraint = 3;
        ArrayList<String> queryKeywordSet = new ArrayList<>();
        queryKeywordSet.add("Drama");
        queryKeywordSet.add("Comedy");

        // 综合数据集的路径
        String dataName = "src/TestDataset/keyword_testData.txt";

        // （1）数据读取
        // 读取开始时间
        long readFile_BeginTime = System.currentTimeMillis();
        // 读取数据集到缓存
        ArrayList<String> contentList = DataReader.readDataset(dataName);
        // 根据缓存表初始化图数据
        DataReader reader = new DataReader(contentList, queryKeywordSet);
        // 读取结束时间
        long readFile_EndTime = System.currentTimeMillis();
        // 计算时间
        long readFile_CostTime = readFile_EndTime - readFile_BeginTime;
        System.out.println("数据读取完成，本次读取数据花费时间为：" + readFile_CostTime + "ms" + ",即" + txfloat((double) readFile_CostTime / 1000, 4) + "s");
        System.out.println("原始图中，查询顶点的度为：" + reader.upperGraph.vertexsMap.get(qNode).degree.get(1).realDegreeMap.get(1));

        // （2）索引构建
        long buildIndex_BeginTime = System.currentTimeMillis();
        Ia_bs Iabs = new Ia_bs();
        //建立索引
        Iabs.buildIndex(reader, aConstraint);
        long buildIndex_EndTime = System.currentTimeMillis();
        long buildIndex_CostTime = buildIndex_EndTime - buildIndex_BeginTime;
        System.out.println("Iabs索引构建完成,本次构建花费时间为：" + buildIndex_CostTime + "ms" + ",即" + txfloat(buildIndex_CostTime, 1000, 4) + "s");

        // 初始化起始时间
        long queryABCore_BeginTime = System.currentTimeMillis();
        abGraphAdjList result = Iabs.query(qNode, aConstraint, bConstraint, reader.upperGraph, reader.lowerGraph);
        // 结束时间
        long queryABCore_EndTime = System.currentTimeMillis();
        long queryABCore_CostTime = queryABCore_EndTime - queryABCore_BeginTime;
        System.out.println("a,b-core筛选完成,本次筛选花费时间为：" + queryABCore_CostTime + "ms" + ",即" + txfloat(queryABCore_CostTime, 1000, 4) + "s");

        //将lowerVertex的属性填充到ab子图中
        result.addLowerVertexKeyword(reader.lowerGraph);

        // （3）关键词选择，选用强连通或弱连通，返回选择出关键词的满足(α,β)-CN的子图
        // ab-core筛选之后的
        long keyword_BeginTime = System.currentTimeMillis();
        Strong keywordChoose_Strong = new Strong();
        Loose keywordChoose_Loose = new Loose();
        // Only the Loose variant produces the result here; it takes the index query's subgraph as
        // input.
        abGraphAdjList keywordResult = keywordChoose_Loose.globalQuery(qNode, aConstraint, bConstraint, queryKeywordSet, result);
        long keyword_EndTime = System.currentTimeMillis();
        long keyword_CostTime = keyword_EndTime - keyword_BeginTime;
        System.out.println("keyword筛选完成,本次筛选花费时间为：" + keyword_CostTime + "ms" + ",即" + txfloat(keyword_CostTime, 1000, 4) + "s");

        //将lowerVertex的属性填充到ab子图中
        keywordResult.addLowerVertexKeyword(reader.lowerGraph);

        // （4）SCS-Peel直接输出加权α，β-CN
        long peel_BeginTime = System.currentTimeMillis();
        //对选择完关键词的子图使用SCS_Peel算法，用以获得最后子图
        SCS_Peel peel = new SCS_Peel();
        abGraphAdjList peelResult = peel.query(qNode, aConstraint, bConstraint, keywordResult);
        //peelResult为SCS算法得到的满足条件的结果子图
        //将lowerVertex的属性填充到ab子图中
        peelResult.addLowerVertexKeyword(reader.lowerGraph);
        //将upperVertex的属性填充到ab子图中
        peelResult.addUpperVertexKeyword();

        // The peel timing stops after both keyword fills, so they count toward it, while the score
        // computation below does not.
        long peel_EndTime = System.currentTimeMillis();
        long peel_CostTime = peel_EndTime - peel_BeginTime;

        peelResult.keywordScoreCompute(queryKeywordSet);
        System.out.println("SCS-Peel完成,本次筛选花费时间为：" + peel_CostTime + "ms" + ",即" + txfloat(peel_CostTime, 1000, 4) + "s");
        System.out.println("(α，β)-AWCS图密度：" + peelResult.densityCompute());//计算图密度
        // Coverage fractions are scaled by 100.0 and printed unrounded.
        System.out.println("(α，β)-AWCS顶点最小查询顶点属性集覆盖率：" + peelResult.minKeywordScoreCompute(queryKeywordSet) * 100.0 + "%");
        System.out.println("(α，β)-AWCS顶点平均查询顶点属性集覆盖率：" + peelResult.averageKeywordScoreCompute(queryKeywordSet) * 100.0 + "%"); //计算关键字覆盖率
        System.out.println("(α，β)-AWCS用户平均评分：" + peelResult.averageWeightCompute());//计算平均评分

        // The total is the sum of the five stage timings, not wall time, so the untimed steps
        // between stages are left out.
        long allCostTime = peel_CostTime + queryABCore_CostTime + buildIndex_CostTime + readFile_CostTime + keyword_CostTime;
        System.out.println("总花费时间为：" + allCostTime + "ms" + ",即" + txfloat(allCostTime, 1000, 4) + "s");
    }
}
