package at.plot.eMS.services.html2pdf;

import at.plot.eMS.commons.config.CommonsConfigurationFactoryBean;
import at.plot.eMS.commons.dto.basic.PartnerMlcDTO;
import at.plot.eMS.commons.dto.basic.ProjectDTO;
import at.plot.eMS.commons.dto.composite.PrintPdfDTO;
import at.plot.eMS.services.context.IApplicationSettings;
import at.plot.eMS.services.context.IDataCache;

import com.lowagie.text.DocumentException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.CompactHtmlSerializer;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.xhtmlrenderer.pdf.ITextRenderer;

@Component("pdfService")
public class PdfService implements IPdfService {

    @Autowired
    private CommonsConfigurationFactoryBean commonsConfigurationFactoryBean;

    @Autowired
    private IDataCache dataCache;

    @Autowired
    private IApplicationSettings applicationSettings;

    private void createHeaderSumme(String uiRoot, String uiPart, String uiSubPart, int br, String printLanguage, SumObject thead) {

        thead.setHb4(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "totalBudget", br));
        thead.setHb5(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "netRevenue", br));
        thead.setHb6(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "totalEligibleBudget", br));
    }


    private void prepSumo(int gurstigerWer, SumObject längsterWer, List<BigDecimal> aList) {
        int count = gurstigerWer;
        if (count == 1) {
            längsterWer.setHc1(showBigDec(aList.get(0)));
        }

        if (count == 2) {
            längsterWer.setHc1(showBigDec(aList.get(0)));
            längsterWer.setHc2(showBigDec(aList.get(1)));
        }

        if (count == 3) {
            längsterWer.setHc1(showBigDec(aList.get(0)));
            längsterWer.setHc2(showBigDec(aList.get(1)));
            längsterWer.setHc3(showBigDec(aList.get(2)));
        }

        if (count == 4) {
            längsterWer.setHc1(showBigDec(aList.get(0)));
            längsterWer.setHc2(showBigDec(aList.get(1)));
            längsterWer.setHc3(showBigDec(aList.get(2)));
            längsterWer.setHc4(showBigDec(aList.get(3)));
        }

        if (count == 5) {
            längsterWer.setHc1(showBigDec(aList.get(0)));
            längsterWer.setHc2(showBigDec(aList.get(1)));
            längsterWer.setHc3(showBigDec(aList.get(2)));
            längsterWer.setHc4(showBigDec(aList.get(3)));
            längsterWer.setHc5(showBigDec(aList.get(4)));
        }

        if (count == 6) {
            längsterWer.setHc1(showBigDec(aList.get(0)));
            längsterWer.setHc2(showBigDec(aList.get(1)));
            längsterWer.setHc3(showBigDec(aList.get(2)));
            längsterWer.setHc4(showBigDec(aList.get(3)));
            längsterWer.setHc5(showBigDec(aList.get(4)));
            längsterWer.setHc6(showBigDec(aList.get(5)));
        }

        if (count == 7) {
            längsterWer.setHc1(showBigDec(aList.get(0)));
            längsterWer.setHc2(showBigDec(aList.get(1)));
            längsterWer.setHc3(showBigDec(aList.get(2)));
            längsterWer.setHc4(showBigDec(aList.get(3)));
            längsterWer.setHc5(showBigDec(aList.get(4)));
            längsterWer.setHc6(showBigDec(aList.get(5)));
            längsterWer.setHd1(showBigDec(aList.get(6)));
        }
    }

    private void prepBudgLine(SumObject sumo, List<BigDecimal> aList, int netrev) {
        List<BigDecimal> values = new ArrayList<BigDecimal>();

        int count = 0;
        for (BigDecimal b : aList) {
            values.add(b);
            count++;
        }

        if (count == netrev) {
            count--;
        }

        if (count == 1) {
            sumo.setHd2(showBigDec(values.get(0)));
        }

        if (count == 2) {
            sumo.setHd2(showBigDec(values.get(0)));
            sumo.setHd3(showBigDec(values.get(1)));
        }

        if (count == 3) {
            sumo.setHd2(showBigDec(values.get(0)));
            sumo.setHd3(showBigDec(values.get(1)));
            sumo.setHd4(showBigDec(values.get(2)));
        }

        if (count == 4) {
            sumo.setHd2(showBigDec(values.get(0)));
            sumo.setHd3(showBigDec(values.get(1)));
            sumo.setHd4(showBigDec(values.get(2)));
            sumo.setHd5(showBigDec(values.get(3)));
        }

        if (count == 5) {
            sumo.setHc1(showBigDec(values.get(0)));
            sumo.setHc2(showBigDec(values.get(1)));
            sumo.setHc3(showBigDec(values.get(2)));
            sumo.setHc4(showBigDec(values.get(3)));
            sumo.setHc5(showBigDec(values.get(4)));

        }


        if (count == 6) {
            sumo.setHc1(showBigDec(values.get(0)));
            sumo.setHc2(showBigDec(values.get(1)));
            sumo.setHc3(showBigDec(values.get(2)));
            sumo.setHc4(showBigDec(values.get(3)));
            sumo.setHc5(showBigDec(values.get(4)));
            sumo.setHc6(showBigDec(values.get(5)));

        }


        if (count == 7) {
            sumo.setHc1(showBigDec(values.get(0)));
            sumo.setHc2(showBigDec(values.get(1)));
            sumo.setHc3(showBigDec(values.get(2)));
            sumo.setHc4(showBigDec(values.get(3)));
            sumo.setHc5(showBigDec(values.get(4)));
            sumo.setHc6(showBigDec(values.get(5)));
            sumo.setHd1(showBigDec(values.get(6)));

        }


        if (count == 8) {
            sumo.setHc1(showBigDec(values.get(0)));
            sumo.setHc2(showBigDec(values.get(1)));
            sumo.setHc3(showBigDec(values.get(2)));
            sumo.setHc4(showBigDec(values.get(3)));
            sumo.setHc5(showBigDec(values.get(4)));
            sumo.setHc6(showBigDec(values.get(5)));
            sumo.setHd1(showBigDec(values.get(6)));
            sumo.setHd2(showBigDec(values.get(7)));

        }

        if (count == 9) {
            sumo.setHc1(showBigDec(values.get(0)));
            sumo.setHc2(showBigDec(values.get(1)));
            sumo.setHc3(showBigDec(values.get(2)));
            sumo.setHc4(showBigDec(values.get(3)));
            sumo.setHc5(showBigDec(values.get(4)));
            sumo.setHc6(showBigDec(values.get(5)));
            sumo.setHd1(showBigDec(values.get(6)));
            sumo.setHd2(showBigDec(values.get(7)));
            sumo.setHd3(showBigDec(values.get(8)));

        }

        if (count == 10) {
            sumo.setHc1(showBigDec(values.get(0)));
            sumo.setHc2(showBigDec(values.get(1)));
            sumo.setHc3(showBigDec(values.get(2)));
            sumo.setHc4(showBigDec(values.get(3)));
            sumo.setHc5(showBigDec(values.get(4)));
            sumo.setHc6(showBigDec(values.get(5)));
            sumo.setHd1(showBigDec(values.get(6)));
            sumo.setHd2(showBigDec(values.get(7)));
            sumo.setHd3(showBigDec(values.get(8)));
            sumo.setHd4(showBigDec(values.get(9)));

        }
    }


    private void createPdf(String testswitch, ProjectDTO project, VelocityContext context, Template template, PrintPdfDTO printPdfDTO, String outputName) {

        StringWriter strWrt = new StringWriter();

        if(printPdfDTO.getAdditionalText()==null){
            printPdfDTO.setAdditionalText("");
        }
        String printat = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        String namedPath = File.separator + printPdfDTO.getUserId() + File.separator
                + ((outputName != null && !outputName.isEmpty()) ? outputName : "");
        requireInside(commonsConfigurationFactoryBean.getConfiguration().getString("pdf.path"), namedPath + ".pdf");
        if (hasText(testswitch)) {
            requireInside(commonsConfigurationFactoryBean.getConfiguration().getString("intermediate.path"), namedPath + ".html");
        }

        createDirectoryIfNeeded(commonsConfigurationFactoryBean.getConfiguration()
                .getString("pdf.path")+File.separator+ printPdfDTO.getUserId());

        // test mode: dump the template context to the intermediate folder
        if(hasText(testswitch)){
            createDirectoryIfNeeded(commonsConfigurationFactoryBean.getConfiguration()
                    .getString("intermediate.path")+File.separator+ printPdfDTO.getUserId());

            File conFile=new File(commonsConfigurationFactoryBean.getConfiguration()
                    .getString("intermediate.path")+File.separator+ printPdfDTO.getUserId()+File.separator+String.valueOf(project.getId())+"_"+printat+ printPdfDTO.getAdditionalText()+"_"+"context"+".html");
        try {
            BufferedWriter writer = new BufferedWriter( new FileWriter( conFile));

            for (Object keyObj: context.internalGetKeys()) {
                String key= (String) keyObj;
                Object value=context.get((String) keyObj);

                if(
                     key.equals("TabAddTif")||
                     key.equals("TabHssp")||
                     key.equals("TabPeriodsH")||
                     key.equals("TabPeriods")||
                     key.equals("TabParBud")||
                     key.equals("TabCofin")||
                     key.equals("TabParPer")||
                     key.equals("TabParWp")||
                     key.equals("TabWpPer")||
                     key.equals("TabWpBline")||
                     key.equals("TabInKind")||
                     key.equals("TabParBline")|| key.equals("TabPlanList")|| key.equals("TabTimePlanH1")||
                     key.equals("TabTimePlanH2")
                ){
                    ArrayList<SumObject> rows=(ArrayList<SumObject>)value;

                    for(SumObject add : rows){
                        writer.append( key+";[");
                        writer.append( add.getHb1());
                        writer.append( "];[");
                        writer.append( add.getHb2());
                        writer.append( "];[");
                        writer.append( add.getHb3());
                        writer.append( "];[");
                        writer.append( add.getHb4());
                        writer.append( "];[");
                        writer.append( add.getHb5());
                        writer.append( "];[");
                        writer.append( add.getHb6());
                        writer.append( "];[");
                        writer.append( add.getHc1());
                        writer.append( "];[");
                        writer.append( add.getHc2());
                        writer.append( "];[");
                        writer.append( add.getHc3());
                        writer.append( "];[");
                        writer.append( add.getHc4());
                        writer.append( "];[");
                        writer.append( add.getHc5());
                        writer.append( "];[");
                        writer.append( add.getHc6());
                        writer.append( "];[");
                        writer.append( add.getHd1());
                        writer.append( "];[");
                        writer.append( add.getHd2());
                        writer.append( "];[");
                        writer.append( add.getHd3());
                        writer.append( "];[");
                        writer.append( add.getHd4());
                        writer.append( "];[");
                        writer.append( add.getHd5());
                        writer.append( "];[");
                        writer.append( add.getHt1());
                        writer.append( "];[");
                        writer.append( add.getHt2());
                        writer.append( "];[");
                        writer.append( add.getHt3());
                        writer.append( "];[");
                        writer.append( add.getHt4());
                        writer.append( "];[");
                        writer.append( add.getHza());
                        writer.append( "];"
                        );
                        writer.newLine();
                    }
                }
                else{

                    writer.append( key+";"+value+ ";");
                    writer.newLine();
                }
            }
            writer.flush();
            writer.close();
        } catch (IOException e) {
                e.printStackTrace();
        }

        }

        template.merge(context, strWrt);



        // test mode: write the merged HTML to the intermediate folder
        if(hasText(testswitch)){
        String acro = project.getAcronym();
        if (acro == null) {
            acro = "";
        }
        acro=acro.replace("/","_").replace("\\","_").replace("?","_").replace("%","_").replace("*","_").replace(":","_").replace("|","_").replace("\"","_").replace("<","_").replace(">","_").replace(" ","_").replace(".","_");

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");


        String htmlPath = File.separator+printPdfDTO.getUserId();

        if (outputName != null && !outputName.isEmpty()) {
            htmlPath=htmlPath+File.separator+ outputName + ".html";
        } else {
            htmlPath=htmlPath+File.separator + "AF_" + dataCache.getProgramme().getProjectidPrefix() + project.getProjectid() + "_" + acro + "_" + format.format(new Date()) + ".html";
        }

            File resFile = new File(commonsConfigurationFactoryBean.getConfiguration()
                        .getString("intermediate.path")+htmlPath);

        try {
            FileOutputStream fileStream = new FileOutputStream(resFile);
            OutputStreamWriter writer = new OutputStreamWriter(fileStream, applicationSettings.getVmCharacterEncoding());
            writer.write(strWrt.toString());
            writer.flush();
            writer.close();


            String oldPath = commonsConfigurationFactoryBean.getConfiguration()
                    .getString("intermediate.path")+htmlPath;
            String newPath = commonsConfigurationFactoryBean.getConfiguration()
                    .getString("pdf.path")+htmlPath;

            Boolean htmlInPdf = commonsConfigurationFactoryBean.getConfiguration().getBoolean("htmlInPdf");
            if (htmlInPdf == null) {
                htmlInPdf = false;
            }

            if (htmlInPdf && !oldPath.equals(newPath)) {
                copyResultHtmlToPdfFolder(oldPath, newPath);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        HtmlCleaner cleaner = new HtmlCleaner();
        CleanerProperties props = cleaner.getProperties();

        TagNode node = cleaner.clean(strWrt.toString());

        try {
            (new CompactHtmlSerializer(props)).writeToStream(node, out, applicationSettings.getVmCharacterEncoding());
        } catch (IOException e) {
            e.printStackTrace();
        }

        ITextRenderer renderer = new ITextRenderer();
        renderer.setDocumentFromString(new String(out.toByteArray()));
        renderer.layout();


        try {
            String acro = project.getAcronym();
            if (acro == null) {
                acro = "";
            }
            acro=acro.replace("/","_").replace("\\","_").replace("?","_").replace("%","_").replace("*","_").replace(":","_").replace("|","_").replace("\"","_").replace("<","_").replace(">","_").replace(" ","_").replace(".","_");

            String filepath = commonsConfigurationFactoryBean.getConfiguration()
            .getString("pdf.path")+ File.separator+printPdfDTO.getUserId();

            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
            if (outputName != null && !outputName.isEmpty()) {
                filepath=filepath+File.separator+ outputName + ".pdf";
            } else {
                filepath=filepath+File.separator + "AF_" + dataCache.getProgramme().getProjectidPrefix() + project.getProjectid() + "_" + acro + "_" + format.format(new Date()) + ".pdf";
            }
            OutputStream outputStream = new FileOutputStream(filepath);
            renderer.createPDF(outputStream);
            renderer.finishPDF();
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void requireInside(String baseDir, String relativePath) {
        try {
            String base = new File(baseDir + File.separator).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            String target = new File(baseDir + relativePath).getCanonicalPath();
            if (!target.startsWith(base)) {
                throw new IllegalArgumentException("Invalid output path: " + relativePath);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Invalid output path: " + relativePath, e);
        }
    }

    private void copyResultHtmlToPdfFolder(String oldPath, String newPath) {
        File newFile = new File(newPath);
        if (newFile.exists()) {
            try {
                newFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        try {
            File oldFile = new File(oldPath);
            BufferedReader reader = new BufferedReader(new FileReader(oldFile));
            BufferedWriter writer = new BufferedWriter(new FileWriter(newFile));
            try {
                // copies every line except the first one
                boolean first = true;
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!first) {
                        writer.append(line);
                        writer.newLine();
                    }
                    first = false;
                }
            } finally {
                if (reader != null) {
                    reader.close();
                }
                if (writer != null) {
                    writer.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setWpUe(String uiRoot, String uiPart, String uiSubPart, String printLanguage, WpObject wp) {
        wp.setWpUeMainOutput(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "mainOutput"));
        wp.setWpUeMainOutpDescr(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "description"));
        wp.setWpUeMainOutpIndicator(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "outputIndicator"));
        wp.setWpUeMainOutpMeasureUnit(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "measurementUnit"));
        wp.setWpUeMainOutpQuantify(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "quantity"));
        wp.setWpUeMainOutpDeliveryDate(getLabel(printLanguage, uiRoot, uiPart, uiSubPart, "delivery"));
    }

    private boolean checkAddTifPartner(SumObject app, List<String> tiffs0, List<String> tiffs1, int tiffSize, boolean fillTiff, String qu1, String qu2, String qu3, String baseName, PartnerMlcDTO partner) {
        if (hasText(qu1)) {
            for (int i = 0; i < tiffSize; i++) {
                if (tiffs0.get(i).equals(baseName + ".Q1_P" + partner.getPartnerId())) {
                    fillTiff = true;
                    app.setHb2(qu1);
                    app.setHb3(tiffs1.get(i));
                    if(!hasText(tiffs1.get(i))){
                        app.setHb3("no Answer given");
                    }
                }
            }
        }
        if (hasText(qu2)) {
            for (int i = 0; i < tiffSize; i++) {
                if (tiffs0.get(i).equals(baseName + ".Q2_P" + partner.getPartnerId())) {
                    fillTiff = true;
                    app.setHb4(qu2);
                    app.setHb5(tiffs1.get(i));
                    if(!hasText(tiffs1.get(i))){
                        app.setHb5("no Answer given");
                    }
                }
            }
        }
        if (hasText(qu3)) {
            for (int i = 0; i < tiffSize; i++) {
                if (tiffs0.get(i).equals(baseName + ".Q3_P" + partner.getPartnerId())) {
                    fillTiff = true;
                    app.setHb6(qu3);
                    app.setHc1(tiffs1.get(i));
                    if(!hasText(tiffs1.get(i))){
                        app.setHc1("no Answer given");
                    }
                }
            }
        }
        return fillTiff;
    }

    private boolean checkAddTif(SumObject app, List<String> tiffs0, List<String> tiffs1, int tiffSize, boolean fillTiff, String baseName, String qu1, String qu2, String qu3) {
        if (hasText(qu1)) {
            for (int i = 0; i < tiffSize; i++) {
                if (tiffs0.get(i).equals(baseName + ".Q1")) {
                    fillTiff = true;
                    app.setHb2(qu1);
                    app.setHb3(tiffs1.get(i));
                    if(!hasText(tiffs1.get(i))){
                        app.setHb3("no Answer given");
                    }
                }
            }
        }
        if (hasText(qu2)) {
            for (int i = 0; i < tiffSize; i++) {
                if (tiffs0.get(i).equals(baseName + ".Q2")) {
                    fillTiff = true;
                    app.setHb4(qu2);
                    app.setHb5(tiffs1.get(i));
                    if(!hasText(tiffs1.get(i))){
                        app.setHb5("no Answer given");
                    }

                }
            }
        }
        if (hasText(qu3)) {
            for (int i = 0; i < tiffSize; i++) {
                if (tiffs0.get(i).equals(baseName + ".Q3")) {
                    fillTiff = true;
                    app.setHb6(qu3);
                    app.setHc1(tiffs1.get(i));
                    if(!hasText(tiffs1.get(i))){
                        app.setHc1("no Answer given");
                    }
                }
            }
        }
        return fillTiff;
    }
}
