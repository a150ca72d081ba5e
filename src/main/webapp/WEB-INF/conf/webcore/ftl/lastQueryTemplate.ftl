<#-- TemplateManageController.getLastQueryTemplateXml: the filter of the caller's last query -->
<lastQueryTemplate>${lastQueryTemplate?xml}</lastQueryTemplate>
