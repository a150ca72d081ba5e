<#-- TemplateManageController: the result of saveQueryTemplateXml, deleteQueryTemplateXml and saveLastQueryTemplateXml -->
<saveOrDeleteTemplate><resultCode>${saveOrDeleteTemplate.resultCode?xml}</resultCode><resultDesc>${saveOrDeleteTemplate.resultDesc?xml}</resultDesc></saveOrDeleteTemplate>
